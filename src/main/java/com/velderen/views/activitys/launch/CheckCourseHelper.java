/*
 * Routes a course resource bean to a viewer by its numeric type code: 0 opens a picture dialog, 1
 * opens a document, and 2 or 3 starts a video screen. checkCourse is the public entry point. For a
 * CoursewareBean of type 0 or 1 it also requests the resource detail from the server and hands the
 * parsed bean to a CourseDetaliListener. openDocument looks for a cached copy of the document.
 * When none exists, it shows a ProgressDialog with this helper registered as its
 * IPlayCourseListener, so a callback through onPlayCourseListener repeats the same routing after a
 * network check. The activity passed to the constructor is used for every dialog, toast and
 * launch.
 */
package com.velderen.views.activitys.launch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.utils.NetUtils;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CloudBean;
import com.velderen.beans.CourseWareInfo;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCollectBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.listener.IPlayCourseListener;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.video.CloudVideoActivity;
import com.velderen.views.activitys.video.PlayActivity;
import com.velderen.views.custom_view.dialog.PictureDialog;
import com.velderen.views.custom_view.dialog.ProgressDialog;

import java.io.File;

/**
 * 检测教材类型
 */
public class CheckCourseHelper implements IPlayCourseListener {
    /**
     * Created for the first missing document and reused after that; each use swaps in the new bean
     * with setItem.
     */
    private ProgressDialog progressDialog;
    private CallServer mCallServer;
    private BasicActivity mActivity;
    /**
     * Replaced by a new dialog each time a picture is shown.
     */
    private PictureDialog pictureDialog;

    /**
     * Compared case-sensitively with the extension taken from the resource URL to choose a MIME
     * type in openDocument; "PDF" would not match.
     */
    private final String pdfType = "pdf";
    private final String xlsxType = "xlsx";
    private final String docType = "doc";

    public CheckCourseHelper(BasicActivity activity) {
        this.mActivity = activity;
        mCallServer = CallServer.getInstance();
    }

    /**
     * Builds the full URL by putting the server address in front of the bean's path. A bean of any
     * type other than the four handled leaves the URL null, and the method returns without doing
     * anything.
     */
    private void openDocument(BaseBean mbaseRes) {
        String resUrl = null;
        if (mbaseRes instanceof CoursewareBean) {
            CoursewareBean coursewareBean = (CoursewareBean) mbaseRes;
            // A size of 0 or less only shows a toast. A size string that is not an integer makes
            // parseInt throw NumberFormatException.
            if (Integer.parseInt(coursewareBean.getResourceSize()) > 0) {
                resUrl = PrefUtils.getServerAddress() + coursewareBean.getResourceUrl();
            } else {
                mActivity.toast(R.string.res_down_doc_empty);
                return;
            }
        } else if (mbaseRes instanceof CloudBean) {
            CloudBean cloudCourse = (CloudBean) mbaseRes;
            resUrl = PrefUtils.getServerAddress() + cloudCourse.getFolName();
        } else if (mbaseRes instanceof CourseWareInfo) {
            CourseWareInfo courseWareInfo = (CourseWareInfo) mbaseRes;
            resUrl = PrefUtils.getServerAddress() + courseWareInfo.getResourceUrl();
        } else if (mbaseRes instanceof CoursewareCollectBean) {
            CoursewareCollectBean collectBean = (CoursewareCollectBean) mbaseRes;
            resUrl = PrefUtils.getServerAddress() + collectBean.getResourceUrl();
        }

        if (resUrl == null) {
            return;
        }
        // The extension is everything after the last dot, so ".../notes/a.pdf" gives "pdf". A URL
        // with no dot gives lastIndexOf -1, so the whole URL becomes the type.
        String type = resUrl.substring(resUrl.lastIndexOf(".") + 1);
        // The cached copy is looked up in the document cache directory, under a name FileUtils
        // builds from the URL and the extension.
        String docFile = FileUtils.getDocCacheDownDir().getAbsolutePath()
                + File.separator + FileUtils.generateFileName(resUrl, type);
        boolean isExists = FileUtils.isFileExists(docFile);
        if (!isExists) {
            docFile = FileUtils.getDocCacheDownDir().getAbsolutePath()
                    + File.separator + FileUtils.generateFileName(resUrl, type);
            isExists = FileUtils.isFileExists(docFile);
            if (!isExists) {
                // With no cached file, nothing is opened here. The dialog is shown with the bean,
                // and because this helper is its play listener, it can call back into
                // onPlayCourseListener.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mActivity);
                    progressDialog.setPlayCourseListener(this);
                }
                progressDialog.setItem(mbaseRes);
                progressDialog.show();
                return;
            }
        }
        // Reached only when the local file exists; it is opened through ACTION_VIEW with a file
        // Uri.
        Uri uri = Uri.fromFile(new File(docFile));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only pdf, xlsx and doc set data and type. Any other extension, such as docx, leaves the
        // intent with no data.
        if (type.equals(pdfType)) {
            intent.setDataAndType(uri, "application/pdf");
        } else if (type.equals(xlsxType)) {
            intent.setDataAndType(uri,
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        } else if (type.equals(docType)) {
            intent.setDataAndType(uri, "application/msword");
        }
        // setFlags replaces every flag on the intent with FLAG_ACTIVITY_CLEAR_TOP alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // If no installed app handles the MIME type, startActivity throws
        // ActivityNotFoundException, which becomes a toast instead of a crash.
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException noFoundEx) {
            mActivity.toast(R.string.course_open_failed);
        }
    }

    private void showPicture(String url) {
        pictureDialog = new PictureDialog(mActivity);
        pictureDialog.showPicture(url);
    }

    /**
     * When isHttp is true, opens CloudVideoActivity with id, type, URL and title, using request
     * code 10 so the result returns to mActivity's onActivityResult. When false, opens
     * PlayActivity with only title and URL and expects no result.
     */
    private void playCourse(String id, int resourceType, String url, String name, boolean isHttp) {
        if (isHttp) {
            Intent intent = new Intent();
            intent.setClass(mActivity, CloudVideoActivity.class);
            intent.putExtra("cour_id", id);
            intent.putExtra("cour_type", resourceType);
            intent.putExtra("cour_url", url);
            intent.putExtra("cour_title", name);
            mActivity.startActivityForResult(intent, 10);
        } else {
            Intent intent = new Intent(mActivity, PlayActivity.class);
            intent.putExtra("cour_title", name);
            intent.putExtra("cour_url", url);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Unlike onPlayCourseListener, skips the network check and does not handle
     * CoursewareCollectBean. Any other bean class or type code does nothing.
     */
    public void checkCourse(BaseBean mResource, final CourseDetaliListener listener) {
        if (mResource instanceof CoursewareBean) {
            CoursewareBean coursewareBean = (CoursewareBean) mResource;
            if (coursewareBean.getResourceType() == 0) {
                //图片
                String url = PrefUtils.getServerAddress() + coursewareBean.getResourceUrl();
                showPicture(url);
                // The detail request is sent after the picture is already showing, so the viewer
                // does not wait on the server. The listener fires only when the response carries
                // non-null data.
                String userId = AccountManager.getInstance().getUser().getUserId();
                mCallServer.getResourceDetail(coursewareBean.getResourceId(), coursewareBean.getResourceType(), userId, new HttpCallback<CoursewareBean>() {
                    @Override
                    public HttpGsonParse<CoursewareBean> getParser() {
                        return new HttpGsonParse<CoursewareBean>("resourceInfo") {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<CoursewareBean> response) {
                        if (response.getData() != null) {
                            listener.onCourseLoaded(response.getData());
                        }
                    }
                });
            } else if (coursewareBean.getResourceType() == 1) {
                //文档
                openDocument(mResource);
                // The same detail request as for pictures, sent after openDocument whether the
                // file opened or the download dialog appeared.
                String userId = AccountManager.getInstance().getUser().getUserId();
                mCallServer.getResourceDetail(coursewareBean.getResourceId(), coursewareBean.getResourceType(), userId, new HttpCallback<CoursewareBean>() {
                    @Override
                    public HttpGsonParse<CoursewareBean> getParser() {
                        return new HttpGsonParse<CoursewareBean>("resourceInfo") {
                        };
                    }

                    @Override
                    public void onResult(HttpResponse<CoursewareBean> response) {
                        if (response.getData() != null) {
                            listener.onCourseLoaded(response.getData());
                        }
                    }
                });
            } else if (coursewareBean.getResourceType() == 3 || coursewareBean.getResourceType() == 2) {
                //视频
                playCourse(coursewareBean.getResourceId(), coursewareBean.getResourceType(), PrefUtils.getServerAddress() + coursewareBean.getResourceUrl(), coursewareBean.getResourceName(), true);
            }
        } else if (mResource instanceof CloudBean) {
            // Cloud items take their path from getFolName rather than from a resource URL field.
            CloudBean cloudCourse = (CloudBean) mResource;
            if (cloudCourse.getResType() == 0) {
                //图片
                String url = PrefUtils.getServerAddress() + cloudCourse.getFolName();
                showPicture(url);
            } else if (cloudCourse.getResType() == 1) {
                //文档
                openDocument(mResource);
            } else if (cloudCourse.getResType() == 3 || cloudCourse.getResType() == 2) {
                //视频
                if (cloudCourse.getStatus() == 4) {
                    // Status 4 plays in CloudVideoActivity keyed by getResourceId. Status 0 or 3
                    // plays in PlayActivity keyed by getResId. Any other status does nothing.
                    playCourse(cloudCourse.getResourceId(), cloudCourse.getResType(), PrefUtils.getServerAddress() + cloudCourse.getFolName(), cloudCourse.getResName(), true);
                } else if (cloudCourse.getStatus() == 0 || cloudCourse.getStatus() == 3) {
                    playCourse(cloudCourse.getResId(), cloudCourse.getResType(), PrefUtils.getServerAddress() + cloudCourse.getFolName(), cloudCourse.getResName(), false);
                }
            }
        } else if (mResource instanceof CourseWareInfo) {
            // Here the type code is a String and is parsed again in each branch; a non-numeric
            // value throws NumberFormatException at the first parse.
            CourseWareInfo courseWareInfo = (CourseWareInfo) mResource;
            if (Integer.parseInt(courseWareInfo.getResourceType()) == 0) {
                //图片
                String url = PrefUtils.getServerAddress() + courseWareInfo.getResourceUrl();
                showPicture(url);
            } else if (Integer.parseInt(courseWareInfo.getResourceType()) == 1) {
                //文档
                openDocument(mResource);
            } else if (Integer.parseInt(courseWareInfo.getResourceType()) == 3 || Integer.parseInt(courseWareInfo.getResourceType()) == 2) {
                //视频
                playCourse(courseWareInfo.getId(), Integer.parseInt(courseWareInfo.getResourceType()), PrefUtils.getServerAddress() + courseWareInfo.getResourceUrl(), courseWareInfo.getResourceName(), true);
            }
        }
    }

    /**
     * When offline, shows a no-network toast and stops. Otherwise it routes the same way as
     * checkCourse, without the detail request, and also handles CoursewareCollectBean.
     */
    @Override
    public void onPlayCourseListener(@NonNull BaseBean mbaseRes) {
        if (!NetUtils.isNetworkAvailable(mActivity)) {
            mActivity.toast(R.string.no_network);
            return;
        }
        if (mbaseRes instanceof CoursewareBean) {
            CoursewareBean coursewareBean = (CoursewareBean) mbaseRes;
            if (coursewareBean.getResourceType() == 0) {
                //图片
                String url = PrefUtils.getServerAddress() + coursewareBean.getResourceUrl();
                showPicture(url);
            } else if (coursewareBean.getResourceType() == 1) {
                //文档
                openDocument(mbaseRes);
            } else if (coursewareBean.getResourceType() == 3 || coursewareBean.getResourceType() == 2) {
                //视频
                playCourse(coursewareBean.getResourceId(), coursewareBean.getResourceType(), PrefUtils.getServerAddress() + coursewareBean.getResourceUrl(), coursewareBean.getResourceName(), true);
            }
        } else if (mbaseRes instanceof CloudBean) {
            CloudBean cloudCourse = (CloudBean) mbaseRes;
            if (cloudCourse.getResType() == 0) {
                //图片
                String url = PrefUtils.getServerAddress() + cloudCourse.getFolName();
                showPicture(url);
            } else if (cloudCourse.getResType() == 1) {
                //文档
                openDocument(cloudCourse);
            } else if (cloudCourse.getResType() == 3 || cloudCourse.getResType() == 2) {
                //视频
                if (cloudCourse.getStatus() == 4) {
                    playCourse(cloudCourse.getResourceId(), cloudCourse.getResType(), PrefUtils.getServerAddress() + cloudCourse.getFolName(), cloudCourse.getResName(), true);
                } else if (cloudCourse.getStatus() == 0 || cloudCourse.getStatus() == 3) {
                    playCourse(cloudCourse.getResId(), cloudCourse.getResType(), PrefUtils.getServerAddress() + cloudCourse.getFolName(), cloudCourse.getResName(), false);
                }
            }
        } else if (mbaseRes instanceof CourseWareInfo) {
            CourseWareInfo courseWareInfo = (CourseWareInfo) mbaseRes;
            if (Integer.parseInt(courseWareInfo.getResourceType()) == 0) {
                //图片
                String url = PrefUtils.getServerAddress() + courseWareInfo.getResourceUrl();
                showPicture(url);
            } else if (Integer.parseInt(courseWareInfo.getResourceType()) == 1) {
                //文档
                openDocument(courseWareInfo);
            } else if (Integer.parseInt(courseWareInfo.getResourceType()) == 3 || Integer.parseInt(courseWareInfo.getResourceType()) == 2) {
                //视频
                playCourse(courseWareInfo.getId(), Integer.parseInt(courseWareInfo.getResourceType()), PrefUtils.getServerAddress() + courseWareInfo.getResourceUrl(), courseWareInfo.getResourceName(), true);
            }
        } else if (mbaseRes instanceof CoursewareCollectBean) {
            // Collected items use the same type codes; types 2 and 3 play in CloudVideoActivity.
            CoursewareCollectBean coursewareCollectBean = (CoursewareCollectBean) mbaseRes;
            if (coursewareCollectBean.getResourceType() == 0) {
                //图片
                String url = PrefUtils.getServerAddress() + coursewareCollectBean.getResourceUrl();
                showPicture(url);
            } else if (coursewareCollectBean.getResourceType() == 1) {
                //文档
                openDocument(coursewareCollectBean);
            } else if (coursewareCollectBean.getResourceType() == 3 || coursewareCollectBean.getResourceType() == 2) {
                //视频
                playCourse(coursewareCollectBean.getResourceId(), coursewareCollectBean.getResourceType(), PrefUtils.getServerAddress() + coursewareCollectBean.getResourceUrl(), coursewareCollectBean.getResourceName(), true);
            }
        }
    }

    /**
     * Receives the detail bean parsed from the server reply in checkCourse, only for
     * CoursewareBean pictures and documents.
     */
    public interface CourseDetaliListener {
        void onCourseLoaded(CoursewareBean coursewareBean);
    }
}
