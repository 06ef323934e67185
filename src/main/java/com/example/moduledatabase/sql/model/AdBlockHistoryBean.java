package com.example.moduledatabase.sql.model;

/**
 * A row of blockhistorys: a request blocked by a rule, on which page, how often and when last
 * (lastHit in ms, as text).
 */
public class AdBlockHistoryBean {
    String ruleData;
    String hitTimes;
    String originUrl;
    String blockUrl;
    String lastHit;

    public AdBlockHistoryBean(String ruleData, String hitTimes, String originUrl, String blockUrl, String lastHit) {
        this.ruleData = ruleData;
        this.hitTimes = hitTimes;
        this.originUrl = originUrl;
        this.blockUrl = blockUrl;
        this.lastHit = lastHit;
    }

    public final String getRuleData() {
        return this.ruleData;
    }

    public final String getHitTimes() {
        return this.hitTimes;
    }

    public final String getOriginUrl() {
        return this.originUrl;
    }

    public final String getBlockUrl() {
        return this.blockUrl;
    }

    public final String getLastHit() {
        return this.lastHit;
    }
}
