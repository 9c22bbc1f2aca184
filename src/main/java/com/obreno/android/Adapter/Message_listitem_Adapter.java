package com.obreno.android.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreno.android.R;
import com.obreno.android.gson.Message;
import com.obreno.android.lib.CircleImageView;
import com.obreno.android.lib.DBTools;
import com.obreno.android.lib.QQBezierView;
import com.obreno.android.lib.SwipeMenuLayout;
import com.obreno.android.lib.Tools;
import com.obreno.android.userdb.BigMessage;
import com.apkfuns.logutils.LogUtils;

import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Shows one row per BigMessage conversation. The list is public and is changed in place by
 * updateView and delete, so any caller holding the same list sees those changes.
 */
public class Message_listitem_Adapter extends RecyclerView.Adapter<Message_listitem_Adapter.ViewHolder> {

    private Context context;
    public List<BigMessage> bigMessageList;


    public int getcount() {
        return bigMessageList.size();
    }

    public  List<BigMessage> getNowBigMessageList(){
        return  bigMessageList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private  SwipeMenuLayout menuLayout;
        private QQBezierView pointView;
        private CircleImageView senderImg;
        public TextView senderName;
        public TextView senderMsg;
        public TextView sendTime;
        public TextView unread;
        public TextView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            menuLayout = (SwipeMenuLayout)itemView.findViewById(R.id.swipe_menu);
            pointView = (QQBezierView)itemView.findViewById(R.id.qq_point);
            senderImg = (CircleImageView)itemView.findViewById(R.id.message_item_photo);
            senderName = (TextView) itemView.findViewById(R.id.message_item_name);
            senderMsg = (TextView) itemView.findViewById(R.id.message_item_msg);
            sendTime = (TextView) itemView.findViewById(R.id.message_item_time);
            unread = (TextView)itemView.findViewById(R.id.tv_to_unread);
            delete = (TextView)itemView.findViewById(R.id.tv_to_delete);
        }
    }

    public Message_listitem_Adapter(List<BigMessage> bigMessageList, Context context) {
        this.bigMessageList = bigMessageList;
        this.context = context;
    }



    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener monItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        monItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_chatitem, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    /**
     * Clears the unread count of the row at this position and saves it to the database, then
     * returns its id. A position outside the list throws IndexOutOfBoundsException.
     */
    public long checkItem(int position) {
        BigMessage bigMessage = bigMessageList.get(position);

        bigMessage.NotReadToZero();
        bigMessage.save();
        return bigMessage.getmyId();
    }

    @Override
    public void onBindViewHolder(@NonNull final Message_listitem_Adapter.ViewHolder viewHolder, final int position) {
        // Only Resources.NotFoundException is caught here; other exceptions from binding
        // propagate.
        try {
            final BigMessage bigMessage = bigMessageList.get(position);
            if (bigMessage != null) {
                // Holders are recycled, so the default picture is set first. Otherwise a reused
                // row with no avatar path that is not "系统通知" would keep the previous
                // conversation's picture.
                viewHolder.senderImg.setImageResource(R.drawable.nologin);
                if (monItemClickListener != null) {
                    //为ItemView设置监听器
                    viewHolder.itemView.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    monItemClickListener.onClick(position);
                                }
                            }
                    );
                }


                // An empty path falls through to the notice icon or the default set above.
                if (bigMessage.getAvatorPath().length() > 0) {
                    Tools.get(context).GetImg(bigMessage.getAvatorPath(), viewHolder.senderImg);
                }
                else if(bigMessage.getDisplayName().equals("系统通知"))
                    viewHolder.senderImg.setImageResource(R.drawable.icon_notice);
                viewHolder.senderName.setText(bigMessage.getDisplayName());
                viewHolder.senderMsg.setText(bigMessage.getLastMessageText());
                Date d = bigMessage.getLastMessage();
                viewHolder.sendTime.setText(Tools.DateWithNowMessage(d));
                // The badge is hidden at zero, but its text is still set. This lets the unread
                // button show it again with a current number.
                viewHolder.pointView.setVisibility(bigMessage.getNotRead() == 0 ? View.INVISIBLE :View.VISIBLE);
                viewHolder.pointView.setText(""+bigMessage.getNotRead());
                viewHolder.pointView.setOnDragListener(new QQBezierView.onDragStatusListener() {
                    @Override
                    public void onDrag() {

                    }

                    @Override
                    public void onMove() {

                    }

                    @Override
                    public void onRestore() {

                    }

                    // Dragging the badge off clears the count and saves it to the database.
                    @Override
                    public void onDismiss() {
                        bigMessage.NotReadToZero();
                        bigMessage.save();
                    }
                });

                viewHolder.unread.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             if(viewHolder.menuLayout.isMenuOpen()){
                                                 viewHolder.menuLayout.smoothToCloseMenu();
                                             }
                                             // The badge is made visible even if it was hidden at
                                             // zero, because the count is increased just below.
                                             viewHolder.pointView.setVisibility(View.VISIBLE);
                                             bigMessage.NotReadAdd();
                                             bigMessage.save();
                                             viewHolder.pointView.setText(""+bigMessage.getNotRead());
                                         }
                                     }

                );
                viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if(viewHolder.menuLayout.isMenuOpen()){
                                viewHolder.menuLayout.smoothToCloseMenu();
                            }
                            // The row is removed from the database first, then from the list, then
                            // the adapter is told.
                            bigMessage.delete();

                            bigMessageList.remove(position);
                            notifyItemRemoved(position);
                            notifyDataSetChanged();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each incoming message is matched to a conversation id. For "群聊" it is the hash of groupId +
     * user id; otherwise it is the hash of senderId + senderType + type + user id. A match is
     * moved to the top with new text and time and one more unread. With no match, the row stored
     * under that Myid is loaded and inserted at the top.
     */
    public void updateView(List<Message> newBigList){
        final String id = DBTools.getNowUser().getUserId();
        for(Message message:  newBigList){
            // With an empty list there is nothing to scan, so the stored row is inserted directly.
            if(bigMessageList.size()==0){
                int firstId = message.getType().equals("群聊")
                        ? (message.getGroupId()+id).hashCode()
                        : (message.getSenderId()+message.getSenderType()+message.getType()+id).hashCode();
                bigMessageList.add(0,DataSupport.where("Myid = ?", "" + firstId).findFirst(BigMessage.class));
                notifyItemInserted(0);
            }else{
                for(int i = 0;i<bigMessageList.size();i++) {
                    int myid;
                    if(message.getType().equals("群聊"))
                        myid = (message.getGroupId()+id).hashCode();
                    else
                        myid = (message.getSenderId()+message.getSenderType()+message.getType()+id).hashCode();
                    if (myid == bigMessageList.get(i).getmyId()) {

                        BigMessage temp = bigMessageList.get(i);
                        bigMessageList.remove(i);

                        System.out.println("message.getText() = " + message.getText());
                        // Empty text becomes the media type in brackets; a media type "audio"
                        // gives "[audio]".
                        temp.setLastMessageText(message.getText().equals("")?"["+message.getMediaFile().getType()+"]":message.getText());
                        temp.setLastMessage(Tools.InstantStringToDate(message.getCreateTime()));
                        temp.NotReadAdd();

                        bigMessageList.add(0,temp);
                        // This matches remove(i) followed by add(0, ...).
                        notifyItemMoved(i,0);
                        break;
                    }
                    else if (i == bigMessageList.size() - 1) {
                        BigMessage bigMessage = DataSupport.where("Myid = ?", "" + myid).findFirst(BigMessage.class);
                        LogUtils.w(bigMessage);
                        bigMessageList.add(0,bigMessage);
                        notifyItemInserted(0);
                        break;
                    }
                }

            }
            // notifyItemMoved does not rebind, so the top row is refreshed to show its new text,
            // time and count.
            notifyItemChanged(0);
            }



            }

    /**
     * This replaces the list reference with the current user's rows, newest first. A list obtained
     * earlier from getNowBigMessageList no longer follows the adapter.
     */
    public void updateBigMessageWithDb() {
        bigMessageList = DataSupport.where("UserId = ?", ""+  DBTools.getNowUser().getUserId()).order("lastMessage desc").find(BigMessage.class);
        LogUtils.w(bigMessageList);
        notifyDataSetChanged();
    }

    /**
     * Ids are compared as decimal strings, so -123 matches "-123". Only the in-memory count is
     * cleared; unlike checkItem, nothing is saved.
     */
    public void BigMessageReaded(String BigMessageId){

        for(int i =0;i<bigMessageList.size();i++){
            if((bigMessageList.get(i).getmyId()+"").equals(BigMessageId)){
                bigMessageList.get(i).NotReadToZero();
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return bigMessageList.size();
    }
}
