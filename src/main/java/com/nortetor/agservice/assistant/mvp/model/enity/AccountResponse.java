package com.nortetor.agservice.assistant.mvp.model.enity;

import java.util.List;

/**
 * 千寻账号: type 0 formal, 1 test account; exceed 0 means the validity has run out.
 */
public class AccountResponse {
    private int type;
    private long expireTime;
    private int exceed;
    private List<AccountsBean> accounts;

    public int getType() {
        return type;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getExceed() {
        return exceed;
    }

    public List<AccountsBean> getAccounts() {
        return accounts;
    }

    /**
     * One bound code: validTime in days, activate 0 while not yet activated.
     */
    public static class AccountsBean {
        private String id;
        private String code;
        private int validTime;
        private int activate;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public int getValidTime() {
            return validTime;
        }

        public int getActivate() {
            return activate;
        }
    }
}
