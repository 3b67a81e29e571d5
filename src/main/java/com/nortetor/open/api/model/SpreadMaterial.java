/*
 * Describes one spread material: a fixed flag, its register index, a name, output bounds, a
 * rounded output, and two lists that start null.
 */
package com.nortetor.open.api.model;

import java.util.List;

public class SpreadMaterial {

    public boolean fixed;
    /**
     * 该材料在从机寄存器注册的位置index
     */
    public int index;
    public String name;
    public int minOutput;
    public int maxOutput;
    public int round_output;
    public List<Integer> peed_round_output = null;
    public List<Float> calibrate_param = null;
}
