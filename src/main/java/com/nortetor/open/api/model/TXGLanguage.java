/*
 * Maps the language codes en and zh to enum constants and looks them up.
 */
package com.nortetor.open.api.model;

public enum TXGLanguage {
    EN("en"),
    ZH("zh");

    private String name;

    TXGLanguage(String name) {
        this.name = name;
    }

    /**
     * The match is exact and case-sensitive through equals, so "EN" or null gives null.
     */
    public static TXGLanguage getType(String lang) {
        for (TXGLanguage language : values()) {
            if (language.getName().equals(lang)) {
                return language;
            }
        }

        return null;
    }

    /**
     * Looks up by declaration order, so EN is 0 and ZH is 1; any other value returns null.
     */
    public static TXGLanguage getType(int value) {
        for (TXGLanguage language : values()) {
            if (language.ordinal() == value) {
                return language;
            }
        }

        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
