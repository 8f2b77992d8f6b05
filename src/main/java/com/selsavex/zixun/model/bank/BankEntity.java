package com.selsavex.zixun.model.bank;

import java.io.Serializable;

/**
 * A bound bank card. Serializable because the unbind screen takes it as an Intent extra.
 */
public class BankEntity implements Serializable {

    private String logo;
    private String name;
    private String cardShowNumber;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardShowNumber() {
        return cardShowNumber;
    }

    public void setCardShowNumber(String cardShowNumber) {
        this.cardShowNumber = cardShowNumber;
    }
}
