/*
 * A point with a validity flag that every constructor leaves true; only setEffective changes it.
 */
package com.nortetor.algorithm.geometry;

/**
 * 带有状态参数的Point类，每一个点具有有效和无效状态。
 */

public class StatePoint extends Point{
	
	boolean effective = true;

	public StatePoint(double x, double y) {
		super(x, y);
	}

	public StatePoint(int x, int y) {
		super(x, y);
	}

	/**
	 * Only the coordinates are copied, so a StatePoint argument's flag is not carried over.
	 */
	public StatePoint(Point other) {
		super(other.x, other.y);
	}

	/**
	 * 获取状态点状态是否有效。
	 */
	public boolean isEffective() {
		return effective;
	}
	/**
	 * 设定状态点的状态是有效还是无效。
	 */
	public void setEffective(boolean effective) {
		this.effective = effective;
	}
}
