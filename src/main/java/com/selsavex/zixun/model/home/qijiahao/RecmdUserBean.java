package com.selsavex.zixun.model.home.qijiahao;

public class RecmdUserBean {
}
