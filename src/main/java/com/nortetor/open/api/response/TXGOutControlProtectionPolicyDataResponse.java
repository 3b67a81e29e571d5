package com.nortetor.open.api.response;

/**
 * 功 能：失控保护策略设置
 */
public class TXGOutControlProtectionPolicyDataResponse extends TXGResponse {

    private int policyType=0; // 策略类型

    /**
     * 功能 ：失控保护策略设置构造函数
     * @param policyType 策略类型
     * @param timeInterval 接收该指令在本机的时间戳
     */
    public TXGOutControlProtectionPolicyDataResponse(int policyType, long timeInterval) {
        // Control code 111 marks the out-of-control protection policy reply. The policy is stored
        // as given, with no range check.
        setControl(111);
        setPolicyType(policyType);
        setTimeInterval(timeInterval);
    }

    /**
     * 功能：获取策略类型
     * @return policyType 策略类型
     */
    public int getPolicyType() {
        return policyType;
    }

    /**
     * 功能：设置策略类型
     * @param policyType 策略类型
     */
    public void setPolicyType(int policyType) {
        this.policyType = policyType;
    }

    @Override
    public String toString() {
        // Prints only the class name and control code, never the policy.
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
