package com.quabemex.picture.vsix.entity;

public class ApiConfig {
    public static final String baseUrl = "https://203.0.113.10/m/";

    public static final String login = "api/dologin"; //Log in 登录

    public static final String register = "api/doRegister"; //register 注册

    public static final String modifyPw = "api/updatePsw"; //Change password 更换密码

    public static final String modifyVip = "api/updateVip"; //Vip update Vip更新

    public static final String delAccount = "api/delAccount"; //Delete account 删除账户

    public static final String queryVipPriceByKey = "api/queryVipPriceByKey"; //Query the Vip price based on the key 根据key查询Vip价格

    public static final String queryConfigByKey = "api/queryConfigByKey"; //Query the configuration based on the key 根据key查询配置
}
