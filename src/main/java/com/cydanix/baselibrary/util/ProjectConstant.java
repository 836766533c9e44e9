/*
 * Holds the shared static list of ParamIntercepter objects; addParamIntercepter appends, so the
 * list keeps the order of adding and keeps duplicates.
 */
package com.cydanix.baselibrary.util;

import com.cydanix.baselibrary.http.ParamIntercepter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目公共配置
 */
public class ProjectConstant {
    /**
     * 请求拦截器, MyIntercepter 按添加顺序调用
     */
    public static List<ParamIntercepter> intercepters = new ArrayList<>();

    public static void addParamIntercepter(ParamIntercepter intercepter) {
        intercepters.add(intercepter);
    }
}
