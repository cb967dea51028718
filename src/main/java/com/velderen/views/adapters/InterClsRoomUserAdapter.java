/*
 * Binds room users to rows that show a terminal icon, the nickname and a single media-state icon.
 */
package com.velderen.views.adapters;

import android.content.Context;

import com.ralberex.utils.RoomUser;
import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.velderen.R;

import java.util.ArrayList;

public class InterClsRoomUserAdapter extends CommonAdapter<RoomUser> {
    public InterClsRoomUserAdapter(Context context, ArrayList<RoomUser> mDatas) {
        super(context, mDatas, R.layout.item_interactive_clsroom_user);
    }

    @Override
    protected void convert(ViewHolder holder, RoomUser roomUser, int position) {
        // Terminal type 1 gets the PC icon; every other value gets the mobile icon.
        if (roomUser.getUserInfo().getTerminalType() == 1) {
            holder.setImageResource(R.id.item_terminal, R.mipmap.ic_type_pc);
        } else {
            holder.setImageResource(R.id.item_terminal, R.mipmap.ic_type_mobile);
        }
        holder.setText(R.id.item_text, roomUser.getUserInfo().getNickName());

        // The state for type 2 goes into audioMediaState and the state for type 1 into
        // videoMediaState.
        int audioMediaState = roomUser.getMediaState(2);
        int videoMediaState = roomUser.getMediaState(1);

        // The on icon appears if either state equals 2; the off icon shows only when neither is 2.
        if (audioMediaState != 2 && videoMediaState != 2) {
            holder.setImageResource(R.id.media_state, R.mipmap.ic_media_state_off);
        } else {
            holder.setImageResource(R.id.media_state, R.mipmap.ic_media_state_on);
        }
    }
}
