/*
 * AdInfo subtype adding the credits and billing data of a credits task: credits for install and
 * open, delays after each, a maximum open count, billing price, method, info and integral, a task
 * intro and a requirement. Every field is Gson-exposed under @Since(1).
 */
package com.ad.view.builder.model.ad.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class CreditsWallAdInfo extends AdInfo {

    public void setInstallCredits(Integer installCredits) {
        this.installCredits = installCredits;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    /**
     * Only category, installCredits and openCredits start at 0; the other Integer fields start
     * null, so their getters can return null.
     */
    @Expose
    @Since(1)
    private Integer category = 0;

    /** 安装所获得的积分 */
    @Expose
    @Since(1)
    private Integer installCredits = 0;

    /** 激活所获得的积分 */
    @Expose
    @Since(1)
    private Integer openCredits = 0;

    /** 安装后延迟时长 */
    @Expose
    @Since(1)
    private Integer installDelayTime;

    /** 激活后延迟时长 */
    @Expose
    @Since(1)
    private Integer openDelayTime;

    /** 最多激活次数 */
    @Expose
    @Since(1)
    private Integer maximumOpenTimes;

    /** 计费价格 */
    @Expose
    @Since(1)
    private Integer billingPrice;

    /** 参与计费类型 */
    @Expose
    @Since(1)
    private Integer billingUserMethod;

    @Expose
    @Since(1)
    private String billingInfo;

    /** 计费积分 */
    @Expose
    @Since(1)
    private Integer billingIntegral;

    @Expose
    @Since(1)
    private String taskIntro;

    @Expose
    @Since(1)
    private String requirement;

    /**
     * Gson builds instances through this no-arg constructor, so the 0 initializers survive when
     * the JSON omits those three fields.
     */
    public CreditsWallAdInfo() {

    }

    public Integer getBillingPrice() {
        return billingPrice;
    }

    public String getBillingInfo() {
        return billingInfo;
    }

    public Integer getBillingUserMethod() {
        return billingUserMethod;
    }

    public Integer getCategory() {
        return category;
    }

    public Integer getInstallCredits() {
        return installCredits;
    }

    public Integer getOpenCredits() {
        return openCredits;
    }

    public String getTaskIntro() {
        return taskIntro;
    }

    public String getRequirement() {
        return requirement;
    }

    /**
     * May be null when absent; unboxing it into an int throws NullPointerException.
     */
    public Integer getMaximumOpenTimes() {
        return maximumOpenTimes;
    }
}
