/*
 * Base result holding the return code that the result classes here extend.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum.COMMRET;

/**
 * 通讯结果的基类
 */
public class CommResult {
    public COMMRET retCode;
}
