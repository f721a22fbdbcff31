package com.taltatra.rhbase.template;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 
 * bean基类
 *
 */
public class BaseBean extends DataSupport implements Serializable {

}
