/*
 * Shows classroom entries in item_class_room rows, using one layout for two bean kinds:
 * interactive rooms and live broadcasts. bindViewHolder casts each item to BaseBean. bindRoom
 * sends a RoomInterBean to bindInterRoom and casts every other non-null bean to RoomLiveBean for
 * bindLiveRoom. The two kinds share views, so each bind method sets the start-time height and the
 * person-count visibility itself. Some strings are read through MainApp.getInstance2() rather than
 * mContext.
 */
package com.velderen.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.CommRecyclerHolder;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.RoomInterBean;
import com.velderen.beans.RoomLiveBean;

import java.util.List;

public class ClassRoomAdapter extends CommRecyclerAdapter {

    public ClassRoomAdapter(Context context) {
        super(context, null, R.layout.item_class_room);
    }

    private void bindInterRoom(CommRecyclerHolder holder, RoomInterBean roomInfo) {
        holder.setText(R.id.room_name, mContext.getString(R.string.room_name, roomInfo.getRoomName()));
        holder.setText(R.id.state,  R.string.live_cur_personal);
        // The person count is formatted from the current and maximum user counts and made visible.
        // Only interactive rooms show this count.
        holder.setText(R.id.personal_num,  MainApp.getInstance2().getString(R.string.room_cur_personsl, roomInfo.getCurUserCount(), roomInfo.getMaxUserCount()));
        holder.getView(R.id.personal_num).setVisibility(View.VISIBLE);
        holder.setText(R.id.room_start_time, "");
        // The hoped-for end time is parsed from a numeric string and shown in the extra line. The
        // start-time view is emptied and shrunk to a height of 1 pixel, which hides it without
        // changing its visibility.
        holder.setText(R.id.room_extra, mContext.getString(R.string.live_state_living,
                DateUtils.formatTime(Long.parseLong(roomInfo.getHopeEndTime()))));
        holder.getView(R.id.room_start_time).getLayoutParams().height = 1;
    }

    private void bindLiveRoom(CommRecyclerHolder holder, RoomLiveBean bean) {
        holder.setText(R.id.room_name, bean.getLiveName());
        holder.setText(R.id.room_extra, bean.getLiveInfo());
        TextView stateView = (TextView) holder.getView(R.id.state);
        // Restores the wrap-content height that bindInterRoom shrinks to 1.
        holder.getView(R.id.room_start_time).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Status 0 shows the start time; status 1 and any other value show the end time. Status 1
        // also fills in the person count but still hides it. Only status 1 colours the state label
        // with the error-button colour.
        if (bean.getStatus() == 0) {    //待开始
            holder.setText(R.id.room_start_time, MainApp.getInstance2().getString(R.string.live_state_waiting,
                    DateUtils.formatTime(Long.parseLong(bean.getStartTime()))));
            holder.getView(R.id.personal_num).setVisibility(View.GONE);
            stateView.setText(R.string.live_not_started);
            stateView.setTextColor(ResUtils.getColor(R.color.common_text_minor));
        } else if (bean.getStatus() == 1) {     //直播中
            holder.setText(R.id.room_start_time, MainApp.getInstance2().getString(R.string.live_state_living,
                    DateUtils.formatTime(Long.parseLong(bean.getEndTime()))));
            holder.setText(R.id.personal_num,  MainApp.getInstance2().getString(R.string.room_cur_personsl, bean.getCurUserCount(), bean.getMaxUserCount()));
            holder.getView(R.id.personal_num).setVisibility(View.GONE);
            stateView.setText(R.string.live_going);
            stateView.setTextColor(ResUtils.getColor(R.color.button_error_normal));
        } else {    //结束
            holder.setText(R.id.room_start_time, MainApp.getInstance2().getString(R.string.live_state_living,
                    DateUtils.formatTime(Long.parseLong(bean.getEndTime()))));
            holder.getView(R.id.personal_num).setVisibility(View.GONE);
            stateView.setText(R.string.live_finish);
            stateView.setTextColor(ResUtils.getColor(R.color.common_text_minor));
        }

    }

    protected void bindRoom(CommRecyclerHolder holder, BaseBean bean, int position) {
        if (bean != null) {
            if (bean instanceof RoomInterBean) {
                bindInterRoom(holder, (RoomInterBean) bean);
            }else {
                bindLiveRoom(holder, (RoomLiveBean) bean);
            }
        }
    }

    @Override
    protected void bindViewHolder(CommRecyclerHolder holder, Object item, int position) {
        bindRoom(holder, (BaseBean) item, position);
    }

    @Override
    public void setData(List list) {
        super.setData(list);
        notifyDataSetChanged();
    }
}
