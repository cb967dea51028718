/*
 * Shows a teacher's blog posts, each with author avatar, text, date, like count, inline comments
 * and a grid of attachment thumbnails. The constructor works out the thumbnail size once from the
 * screen width and checks whether the viewed user is the logged-in one, which decides whether the
 * extra button appears. Click handlers are attached once per holder in onCreateViewHolder and
 * report to an OnBlogItemListener; the screen then calls addComment, toggleLike or removeBlog to
 * update the shared mDatas list and the row. Tapping an attachment opens the photo preview or the
 * video player.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.edu.viewlibrary.view.ScrollGridView;
import com.edu.viewlibrary.view.TextImageView;
import com.velderen.R;
import com.velderen.beans.BlogAttachBean;
import com.velderen.beans.BlogCommentBean;
import com.velderen.beans.TeacherBlogBean;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.course.PhotoPreviewActivity;
import com.velderen.views.activitys.video.PlayActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherBlogAdapter extends CommRecyclerAdapter {

    /**
     * Kept alongside the base context; the video player is started through this one while other
     * code uses mContext.
     */
    private Context context;
    /**
     * Number of attachment thumbnails per grid row; it also divides the content width to size each
     * thumbnail.
     */
    private int columnCount = 3;
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Width available to post content: screen width minus the horizontal item margin on both
     * sides.
     */
    private int contentWidth;
    /**
     * True when the blog belongs to the logged-in user; only then is the extra button shown on
     * each post.
     */
    private boolean isSelf;
    private OnBlogItemListener listener;

    /**
     * Callbacks for the three per-post buttons; each receives the holder, the post and the
     * position read at the time of the click.
     */
    public interface OnBlogItemListener {

        void onLikeClick(CommRecyclerHolder holder, TeacherBlogBean blog, int position);

        void onCommentClick(CommRecyclerHolder holder, TeacherBlogBean blog, int position);

        void onExtraClick(CommRecyclerHolder holder, TeacherBlogBean blog, int position);
    }

    public TeacherBlogAdapter(Context context,String userId) {
        super(context, null, R.layout.item_teacher_blog);
        this.context = context;
        // Example: a 1080 px screen with a 30 px margin gives 1080 − 60 = 1020 px of content
        // width.
        contentWidth = DensityUtils.getInstance().getScreenWidth() - DensityUtils.id2px(context, R.dimen.common_space_item_horizontal) * 2;
        // Needs a logged-in user, since the current user's id is read here.
        isSelf = TextUtils.equals(userId,AccountManager.getInstance().getUser().getUserId());
        // Continuing the example with a 12 px small space, each thumbnail is (1020 − 12) / 3 = 336
        // px, integer division dropping any remainder; the height equals the width so cells are
        // square.
        imageWidth = (contentWidth - DensityUtils.id2px(mContext, R.dimen.small_space)) / columnCount;
        imageHeight = imageWidth;
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object data, int position) {
        bindBlog(holder, (TeacherBlogBean) data, position);
    }

    protected void bindBlog(CommRecyclerHolder holder, final TeacherBlogBean bean, final int position) {
        if (bean != null) {
            // The same post is read back from mDatas by position; its comment list, not the
            // parameter's, is the one drawn below.
            final TeacherBlogBean blogBean = (TeacherBlogBean) mDatas.get(position);
            holder.setText(R.id.text_name, bean.getUserName());
            holder.setText(R.id.text_body, bean.getContent());
            // The avatar view is tagged with the post id, and the avatar path is joined to the
            // server address.
            holder.getView(R.id.cour_pic).setTag(bean.getUbdId());
            if (holder.getView(R.id.cour_pic).getTag().equals(bean.getUbdId())) {
                Glide.with(mContext).load(PrefUtils.getServerAddress() + bean.getPicurl()).placeholder(R.mipmap.ic_default_user).centerCrop().into(((CircleImageView) holder.getView(R.id.cour_pic)));
            }
            // The creation time is parsed as a long count of milliseconds; when it is empty the
            // date text is not set.
            if (!TextUtils.isEmpty(bean.getCreateTime()))
                holder.setText(R.id.text_date, DateUtils.formatTime(Long.parseLong(bean.getCreateTime())));
            TextImageView tiv_up = (TextImageView) holder.getView(R.id.tiv_like);
            tiv_up.setText(String.valueOf(bean.getLikes()));
            // Comments are rebuilt into comment_root; an empty or missing list clears any views a
            // recycled row still holds.
            if (bean.getCommentList() != null && bean.getCommentList().size() > 0) {
               showComments((LinearLayout) holder.getView(R.id.comment_root), blogBean.getCommentList(), position);
            } else {
                ((LinearLayout) holder.getView(R.id.comment_root)).removeAllViews();
            }
            LinearLayout ll_attachment = (LinearLayout) holder.getView(R.id.ll_attachment);
            // Cleared on every bind because a recycled row may still hold the grid from another
            // post.
            ll_attachment.removeAllViews();
            // An attachment flag of 0 together with a non-null list enables the grid; any other
            // case hides the container.
            if (bean.getAttachment() == 0 && bean.getAttachList() != null) {
                final List<BlogAttachBean> datas = bean.getAttachList();
                ll_attachment.setVisibility(View.VISIBLE);
                // A new grid and adapter are built on each bind, sized from the precomputed
                // thumbnail width and height.
                ScrollGridView mScrollGrid = new ScrollGridView(mContext);
                mScrollGrid.setNumColumns(columnCount);
                mScrollGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                        // position2 is the tapped cell; the outer position belongs to the post.
                        if (bean.getAttachList() != null && bean.getAttachList().size() > 0) {
                            // Pictures open the preview with the full attachment list and the
                            // tapped index, so the preview can page through the other attachments.
                            if (bean.getAttachList().get(position2).getResourceType().equals(BlogAttachBean.ResoureTypePic)) {
                                Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("intent_index", position2);
                                // The cast needs the bean's list to be an ArrayList of Parcelable
                                // items.
                                bundle.putParcelableArrayList("photo_priview_key", (ArrayList<? extends Parcelable>) bean.getAttachList());
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else if (bean.getAttachList().get(position2).getResourceType().equals(BlogAttachBean.ResoureTypeVideo) ||
                                    bean.getAttachList().get(position2).getResourceType().equals(BlogAttachBean.ResoureWebVideo)) {
                                // Local and web video both open the player with the server address
                                // prepended to the resource URL; any other type does nothing on
                                // tap.
                                Intent intent = new Intent(mContext, PlayActivity.class);
                                intent.putExtra("cour_url", PrefUtils.getServerAddress() + bean.getAttachList().get(position2).getResourceUrl());
                                intent.putExtra("cour_title", bean.getAttachList().get(position2).getResourceName());
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                AttachAdapter gridAdapter = new AttachAdapter(mContext, datas, imageWidth, imageHeight);
                mScrollGrid.setAdapter(gridAdapter);
                ll_attachment.addView(mScrollGrid);
            } else {
                ll_attachment.setVisibility(View.GONE);
            }
            // The comment button and its divider are shown only when the comment field is non-null
            // and non-zero.
            if (bean.getComment() != null && bean.getComment() != 0) {
                holder.getView(R.id.text_comment).setVisibility(View.VISIBLE);
                holder.getView(R.id.view1).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.text_comment).setVisibility(View.GONE);
                holder.getView(R.id.view1).setVisibility(View.GONE);
            }
            TextImageView iv_like = (TextImageView) holder.getView(R.id.tiv_like);
            iv_like.setText(String.valueOf(bean.getLikes()));
            // A like status of null or 1 shows the plain icon and any other value the checked one,
            // matching the meaning used in toggleLike.
            if (bean.getLstatus() == null || bean.getLstatus() == 1) {
                iv_like.setImageRes(R.mipmap.ic_commend_normal);
            } else {
                iv_like.setImageRes(R.mipmap.ic_commend_checked);
            }
            // The extra button is shown only on the logged-in user's own blog.
            holder.getView(R.id.iv_extra).setVisibility(isSelf ? View.VISIBLE:View.GONE);
        }
    }

    private TextView createCommentView(String name, String content) {
        TextView textView = new TextView(mContext);
        // The size is given in pixels because id2px has already converted the dimension.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.id2px(mContext, R.dimen.common_item_minor_size));
        // The name span includes the colon: for name "Ann" and content "hi" the text is "Ann:hi",
        // the name color covers indices 0 to 4 and the content color 4 to 6.
        int length = name.length() + 1;
        String wholeText = name + ":" + content;
        SpannableString spannableString = new SpannableString(wholeText);
        ForegroundColorSpan nameColor = new ForegroundColorSpan(ResUtils.getColor(R.color.colorPrimary));
        ForegroundColorSpan contentColor = new ForegroundColorSpan(ResUtils.getColor(R.color.common_text_major));
        spannableString.setSpan(nameColor, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(contentColor, length, wholeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        return textView;
    }

    private void showComments(LinearLayout root, List<BlogCommentBean> comments, int position) {
        root.removeAllViews();
        // Stops at the first comment with empty content, so comments after it in the list are not
        // shown.
        for (BlogCommentBean commentBean : comments) {
            if (TextUtils.isEmpty(commentBean.getContent())) {
                break;
            }
            TextView textView = createCommentView(commentBean.getUserName(), commentBean.getContent());
            root.addView(textView);
        }
    }

    public void setOnBlogItemListener(OnBlogItemListener listener) {
        this.listener = listener;
    }

    public void addComment(CommRecyclerHolder holder, int position, BlogCommentBean comment) {
        TeacherBlogBean blogBean = (TeacherBlogBean) mDatas.get(position);
        if (blogBean != null) {
            // A post without comments may have no list yet; the full refresh then redraws the comments.
            if (blogBean.getCommentList() == null) blogBean.setCommentList(new ArrayList<BlogCommentBean>());
            // The list is changed in place and every row is redrawn from mDatas.
            blogBean.getCommentList().add(comment);
            notifyDataSetChanged();
        }
    }

    /**
     * Updates the given holder directly with no redraw, so the holder must be the one showing this
     * position.
     */
    public void toggleLike(CommRecyclerHolder holder, int position) {
        TeacherBlogBean blogBean = (TeacherBlogBean) mDatas.get(position);
        if (blogBean != null) {
            TextImageView iv_like = (TextImageView) holder.getView(R.id.tiv_like);
            // The status flips between 0 and 1; after the flip, 1 means not liked, so the count
            // drops by one, and 0 means liked, so it rises by one. Example: status 1 with 5 likes
            // becomes status 0 with 6 likes and the checked icon.
            blogBean.setLstatus(blogBean.getLstatus() == 1 ? 0 : 1);
            if (blogBean.getLstatus() == 1) {
                blogBean.setLikes(blogBean.getLikes() - 1);
                iv_like.setImageRes(R.mipmap.ic_commend_normal);
            } else {
                blogBean.setLikes(blogBean.getLikes() + 1);
                iv_like.setImageRes(R.mipmap.ic_commend_checked);
            }
            iv_like.setText(String.valueOf(blogBean.getLikes()));
        }
    }

    public void removeBlog(CommRecyclerHolder holder, int position) {
        // Out-of-range positions are ignored; otherwise the post is removed and all rows are
        // redrawn.
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Listeners are attached once when the holder is created, not on each bind.
        final CommRecyclerHolder holder = (CommRecyclerHolder) super.onCreateViewHolder(parent, viewType);
        holder.getView(R.id.tiv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a recycled holder reports the post it
                // currently shows.
                int position = holder.getLayoutPosition();
                if (listener != null) {
                    listener.onLikeClick(holder, (TeacherBlogBean) mDatas.get(position), position);
                }
            }
        });
        holder.getView(R.id.text_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (listener != null) {
                    listener.onCommentClick(holder, (TeacherBlogBean) mDatas.get(position), position);
                }
            }
        });
        holder.getView(R.id.iv_extra).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (listener != null) {
                    listener.onExtraClick(holder, (TeacherBlogBean) mDatas.get(position), position);
                }
            }
        });
        return holder;
    }

    /**
     * Grid adapter for one post's attachments, drawing each into item_picture at the fixed cell
     * size given by the outer adapter.
     */
    private class AttachAdapter extends CommonAdapter<BlogAttachBean> {

        private int itemWidth;
        private int itemHeight;

        public AttachAdapter(Context context, List<BlogAttachBean> datas, int width, int height) {
            super(context, datas, R.layout.item_picture);
            itemWidth = width;
            itemHeight = height;
        }

        @Override
        protected void convert(ViewHolder viewHolder, BlogAttachBean item, int position) {
            ImageView photoImage = (ImageView) viewHolder.getView(R.id.cour_pic);
            // The cell image's parent must be a RelativeLayout for this cast to hold.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoImage.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            photoImage.setLayoutParams(layoutParams);
            // With an empty URL no image load is started for the cell.
            if (!TextUtils.isEmpty(item.getResourceUrl())) {
                Glide.with(context).load(PrefUtils.getServerAddress() + item.getResourceUrl()).placeholder(R.mipmap.ic_courseware).centerCrop().into((ImageView) photoImage);
            }
            // The play overlay is shown only for local or web video attachments.
            if(item.getResourceType().equals(BlogAttachBean.ResoureTypeVideo) || item.getResourceType().equals(BlogAttachBean.ResoureWebVideo)){
                viewHolder.getView(R.id.imageview).setVisibility(View.VISIBLE);
            }else{
                viewHolder.getView(R.id.imageview).setVisibility(View.GONE);
            }
        }
    }

}
