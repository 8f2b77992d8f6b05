package com.selsavex.zixun.model.account;

import com.selsavex.zixun.model.BaseEntity;

/**
 * Reply of a verification-code send. With status 700-703 the server may ask for an image
 * captcha in captchaResult (captcha is the base64 image).
 */
public class VerifyCodeEntity extends BaseEntity {

    private CaptchaResultBean captchaResult;

    public CaptchaResultBean getCaptchaResult() {
        return captchaResult;
    }

    public void setCaptchaResult(CaptchaResultBean captchaResult) {
        this.captchaResult = captchaResult;
    }

    public static class CaptchaResultBean {

        private String captcha;
        private String captchaId;

        public String getCaptcha() {
            return captcha;
        }

        public void setCaptcha(String captcha) {
            this.captcha = captcha;
        }

        public String getCaptchaId() {
            return captchaId;
        }

        public void setCaptchaId(String captchaId) {
            this.captchaId = captchaId;
        }
    }
}
