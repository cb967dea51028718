/*
 * View for message search that receives the contact list to show as one list.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.ContactBean;

import java.util.List;

public interface MsgSearchView extends BasicView {

    void setContactlist(List<ContactBean> mContactBeanList);
}
