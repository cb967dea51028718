/*
 * View that receives the whole contact list from its presenter in a single call.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.ContactBean;

import java.util.List;

public interface ContactView extends BasicView {

	void setContacts(List<ContactBean> contacts);

}
