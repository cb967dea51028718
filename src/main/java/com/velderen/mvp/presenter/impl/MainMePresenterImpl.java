/*
 * Backs the "me" screen. onCreate initialises the model and installs a handler that passes three
 * Integer status results to the view's qzone callbacks. getModuleListByUserType builds the
 * screen's module list from a string array chosen by user type, giving each entry an icon matched
 * by its display name. The remaining methods forward login, user and blog-state requests to the
 * model, and each does nothing when the model is null.
 */
package com.velderen.mvp.presenter.impl;

import android.text.TextUtils;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.R;
import com.velderen.mvp.model.impl.MainMeModelImpl;
import com.velderen.mvp.presenter.MainMePresenter;
import com.velderen.mvp.views.MainMeView;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = MainMeModelImpl.class)
public class MainMePresenterImpl extends MainMePresenter {

    @Override
    public boolean onCreate(final MainMeView view) {
        boolean result = super.onCreate(view);

        if (result) {
            basicModel.init();

            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgType, BasicHandler.ModelMessage msg) {
                    // The view here is the final parameter captured by the handler. All three
                    // handled types carry an Integer in msg.obj; any other type is dropped.
                    if (view != null) {
                        switch (msgType) {
                            case 802:
                                view.qZoneStatuResult((Integer) msg.obj);
                                break;
                            case 788:
                                view.checkQzoneStatuResult((Integer) msg.obj);
                                break;
                            case 789:
                                view.applyQzoneStatuResult((Integer) msg.obj);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });

        }

        return result;
    }

    @Override
    public List<MainMeView.ModuleItem> getModuleListByUserType(int userType) {
        // userType 2 selects the teacher array, 1 the student array and 3 the parent array. Any
        // other value, such as 0 or -1, falls back to the tourist array.
        String[] names = null;
        if (userType == 2) {
            names = ResUtils.e(R.array.me_teacher);
        } else if (userType == 1) {
            names = ResUtils.e(R.array.me_student);
        } else if (userType == 3) {
            names = ResUtils.e(R.array.me_parent);
        } else {
            names = ResUtils.e(R.array.me_tourist);
        }

        int len = names.length;
        List<MainMeView.ModuleItem> source = new ArrayList<>();
        MainMeView.ModuleItem node = null;
        String name;
        // not reset per entry: an unmatched name keeps the previous icon
        int icon = 0;
        // One ModuleItem is made per array entry, in array order. Example: with a teacher array of
        // [tea_class, X, com_collect], where X matches no string, the icons are ic_me_class,
        // ic_me_class and ic_me_collect.
        for (int i = 0; i < len; i++) {
            name = names[i];
            // Names are compared with the localised string resources, so the arrays and these
            // strings must hold the same text. Teacher class and parent class share the
            // ic_me_class icon.
            if (TextUtils.equals(name, ResUtils.d(R.string.main_me_tea_class)))
                icon = R.mipmap.ic_me_class;
            else if (TextUtils.equals(name, ResUtils.d(R.string.main_me_parent_class)))
                icon = R.mipmap.ic_me_class;
            else if (TextUtils.equals(name, ResUtils.d(R.string.main_me_com_concern)))
                icon = R.mipmap.ic_me_concern;
            else if (TextUtils.equals(name, ResUtils.d(R.string.main_me_tea_qzone)))
                icon = R.mipmap.ic_me_qzone;
            else if (TextUtils.equals(name, ResUtils.d(R.string.main_me_com_collect)))
                icon = R.mipmap.ic_me_collect;
            else if (TextUtils.equals(name, ResUtils.d(R.string.main_me_tea_cloud)))
                icon = R.mipmap.ic_me_cloud;
            else if (TextUtils.equals(name, ResUtils.d(R.string.main_me_local_resource)))
                icon = R.mipmap.ic_me_source;
            else if (TextUtils.equals(name, ResUtils.d(R.string.main_me_tea_push)))
                icon = R.mipmap.ic_me_push;
            else if (TextUtils.equals(name, ResUtils.d(R.string.main_me_courseware)))
                icon = R.mipmap.ic_me_courseware;
            else if (TextUtils.equals(name, ResUtils.d(R.string.main_me_com_download)))
                icon = R.mipmap.ic_me_download;
            node = new MainMeView.ModuleItem();
            node.setName(name);
            node.setIconRes(icon);
            // Every item starts out selected, whatever the user type.
            node.setSelected(true);
            source.add(node);
        }
        return source;
    }

    @Override
    public void getCurUserInfo() {
        // The model's user is pushed straight to basicView; nothing is sent when the model is
        // absent.
        if (basicModel != null)
            basicView.onUpdateAccount(basicModel.getUser());
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean isLogin() {
        // Reports not logged in when there is no model.
        return basicModel != null ? basicModel.isLogin() : false;
    }

    @Override
    public void checkQzoneStatu() {
        if (basicModel != null)
            basicModel.getBlogState();
    }

    @Override
    public void applyQzoneStatu(String desc) {
        if (basicModel != null)
            basicModel.applyBlog(desc);
    }

    @Override
    public void qzoneStatuResult() {
        // Asks the model to refresh the blog state instead of returning a value; any answer
        // arrives through the handler.
        if (basicModel != null)
            basicModel.refreshBlogState();
    }
}
