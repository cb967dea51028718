package com.velderen.beans;

import com.edu.viewlibrary.basic.BasicBean;

/**
 * Bean基类
 */
public abstract class BaseBean extends BasicBean{

}
