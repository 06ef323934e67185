/*
 * Binds chat messages to RecyclerView rows, showing avatar, nickname and text, and for bot replies
 * rendering HTML with images plus copy, report and web search actions. A message flagged to show
 * web results gets a NewV2View built from the shared news lists and its keyword. That view is
 * cached by message id in viewCache, so rebinding moves the same view into the new row instead of
 * rebuilding it. Selecting text in a message opens a custom action menu that searches for or asks
 * about the selection. Many actions cast the context to ChatActivity, which the adapter calls back
 * for questions, retries, scrolling and showing news views.
 */
package com.norvanex.modulechat.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.modulewebExposed.views.NewV2View;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulechat.R;
import com.norvanex.modulechat.beans.ChatMessage;
import com.norvanex.modulechat.ui.ChatActivity;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import dialogs.OptionsDialog;

import org.greenrobot.eventbus.EventBus;

import analytics.Analytics;

import com.bumptech.glide.Glide;

import markup.HtmlParser;

import app.web.ActivityLauncher;
import app.web.AppUtils;
import app.web.DensityUtil;
import app.web.FeatureFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatMessageViewHolder> {
    /**
     * Keyed by ChatMessage id. Entries are added in bindWebView and never removed in this class,
     * so each message keeps one NewV2View across rebinds; getViewCache hands the same map to
     * callers.
     */
    HashMap<Long,NewV2View> viewCache=new HashMap<>();
    /**
     * Kept by reference; getItemCount and every bind read it, and the web view's onClick changes
     * showWeb on its entries.
     */
    private List<ChatMessage> messages;
    private Context
            context;

    /**
     * Passed with pinnedNewsList to each NewV2View created in bindWebView.
     */
    private final ArrayList<NewsV2Bean> newsList;
    private final ArrayList<NewsV2Bean> pinnedNewsList;

    public ChatMessageAdapter(Context context, List<ChatMessage> messages ,ArrayList<NewsV2Bean> newsList ,ArrayList<NewsV2Bean> pinnedNewsList) {
        this.context = context;
        this.messages = messages;
        this.newsList = newsList;
        this.pinnedNewsList = pinnedNewsList;

    }

    /**
     * Builds the text selection callback for one message TextView, replacing the default menu with
     * selection_action_menu. The selection range is read from that TextView when an item is
     * clicked, not when the callback is made.
     */
    private ActionMode.Callback2 createSelectionCallback(Context context, TextView textView) {
        return new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // 获取自定义菜单资源文件
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.selection_action_menu, menu);
                // Returning true lets the action mode start with this menu.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // false reports that the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                try {
                    // 获取选中的文本内容
                    int selectionStart = textView.getSelectionStart();
                    int selectionEnd = textView.getSelectionEnd();
                    // Start and end can be reversed, so they are ordered first; -1 when nothing is
                    // selected makes substring throw and the catch below swallows the error.
                    String selectedText = textView.getText().toString().substring(
                            Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd));

                    // 处理菜单项点击事件
                    int itemId = item.getItemId();

                    // Search opens the main activity, then posts over EventBus a TOURL event
                    // carrying the selected text and a SHOWGPTHELPER event, in that order. Ask
                    // passes the selection to ChatActivity.askQuestion; both paths close the
                    // action mode.
                    if (itemId == R.id.tv_menu_search) {

                        ActivityLauncher.startMainActivityWithUrl(context,
                                "");
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                                selectedText));
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWGPTHELPER));
                        mode.finish();
                    } else if (itemId == R.id.tv_menu_ask) {
                        ((ChatActivity) context).askQuestion(selectedText);
                        mode.finish();
                    }
                } catch (Exception e) {
                    // A bad selection range or a context that is not a ChatActivity ends up here
                    // and is only logged.
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }

            @Override
            public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                super.onGetContentRect(mode, view, outRect);
            }
        };
    }

    /**
     * Puts the message's NewV2View into holder.webRoot2Layout. On the first bind for a message id
     * it creates the view, caches it, logs an analytics event unless analytics are disabled, and
     * loads data for the message keyword. On later binds it moves the cached view out of its
     * current parent into this holder. The callbacks capture position, so they act on the row
     * index from this bind.
     */
    private void bindWebView(ChatMessageViewHolder holder, ChatMessage _msg, int position) {
       try{
           NewV2View newV2View =  viewCache.get(_msg.getId());
           if(newV2View==null){
               NewV2View newV2View_ = new NewV2View(holder.webRoot2Layout,context,new NewV2View.ViewCallback() {
                   @Override
                   public void onDataLoaded(ArrayList<NewsV2Bean> data) {
                   }

                   // Each attach hands the view to ChatActivity.showNewsView.
                   @Override
                   public void onAttached(NewV2View newV2View) {
                       ((ChatActivity)context).showNewsView(newV2View);
                   }

                   @Override
                   public void onDetached(NewV2View newV2View) {
                       // When FeatureFlags.isEnabled() is true the view is also handed to
                       // showNewsView on detach, before the height animation below.
                       if(FeatureFlags.isEnabled()){
                           ((ChatActivity)context).showNewsView(newV2View);
                       }
                       // The root's parent and that parent's parent, which must be a LinearLayout
                       // for the cast, form the chain; the outer LinearLayout is the one whose
                       // height is animated.
                       View child = (ViewGroup) newV2View.getRootView().getParent();   // 获取子View的父容器
                       if (child != null) {

                           LinearLayout parent = (LinearLayout) child.getParent();  // 获取父容器，有了父容器就可以获取它的宽和高了
                           parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                           final int targetHeight  = DensityUtil.dp2px(500.0F);

                           final ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                           // Can be a fixed pixel height or a negative LayoutParams constant such
                           // as WRAP_CONTENT; either becomes the animation's start value.
                           int originHeight = layoutParams.height;

                           // 如果前后两次高度一样，则不必再去做多余的判断与赋值操作
                           if (originHeight == targetHeight) return ;

                           // 高度变化(ValueAnimator实际上是对值做动画，通过监听动画过程，从而为其他对象做动画)
                           ValueAnimator animator = ValueAnimator.ofInt(originHeight, targetHeight);
                           // Each frame writes the animated value into the same LayoutParams
                           // object and sets it again, which requests a new layout pass.
                           animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                               @Override
                               public void onAnimationUpdate(ValueAnimator animation) {
                                   layoutParams.height = (Integer) animation.getAnimatedValue(); // 高度值
                                   parent.setLayoutParams(layoutParams);
                               }
                           });
                           animator.addListener(new Animator.AnimatorListener() {
                               @Override
                               public void onAnimationStart(Animator animation) {

                               }

                               // When the height reaches 500 dp, the chat list scrolls to this
                               // message's row.
                               @Override
                               public void onAnimationEnd(Animator animation) {
                                       ((ChatActivity)context).getRecyclerView().smoothScrollToPosition(position);
                               }

                               @Override
                               public void onAnimationCancel(Animator animation) {

                               }

                               @Override
                               public void onAnimationRepeat(Animator animation) {

                               }
                           });
                           animator.start();

                       }
                   }


                   @Override
                   public void onClick() {
                       // Closing the web panel clears showWeb and rebinds the row, which then
                       // takes the else branch of onBindViewHolder and empties webRoot2Layout; the
                       // view stays cached for a later reopen.
                       messages.get(position).setShowWeb(false);
                       ChatMessageAdapter.this.notifyItemChanged(position);
                   }

                   @Override
                   public void onProgress(int progress) {

                   }

                   @Override
                   public void onPageChanged(int pageIndex) {

                   }

               });
               // Cached before the data loads, so a rebind during loading reuses this instance
               // instead of creating a second one.
               viewCache.put(_msg.getId(),newV2View_);
               try {
                   // Sends a search_chat event whose key is the message keyword; a failure here is
                   // logged and does not stop the data load below.
                   if(!FeatureFlags.isAnalyticsDisabled(context)){
                       Map<String,Object> map = new HashMap<>();
                       map.put("key",_msg.getBindQue());
                       Analytics.onEvent(context,"search_chat",map);
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }


               newV2View_.setDataWithKeyword(newsList,pinnedNewsList,_msg.getBindQue());
           }else{
               // 复用缓存的视图，先从原父容器移除
               ViewGroup parent = (ViewGroup) newV2View.getRootView().getParent();
               // A View can have only one parent and addView throws if it still has one, so the
               // old container is emptied first; this also removes anything else that container
               // held.
               if(parent!=null) {
                   parent.removeAllViews();
               }
               holder.webRoot2Layout.addView(newV2View.getRootView());
           }
       }
       catch (Exception e){
           // Any failure while creating or moving the view is logged and the row is left without a
           // web view.
           e.printStackTrace();
       }
    }

    public HashMap<Long, NewV2View> getViewCache() {
        return viewCache;
    }

    /**
     * Returns the message TextView only when the last attached child of recyclerView is bound to
     * the last message. With 10 messages that child must be at adapter position 9; otherwise, or
     * with no messages, the result is null.
     */
    public TextView findLastMessageTextView(RecyclerView recyclerView) {
        if(messages!=null&&messages.size()>0){
            int lastIndex = messages.size() - 1;

            // Get the last visible child view
            View lastItemView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            int childAdapterPosition = recyclerView.getChildAdapterPosition(lastItemView);

            // Check if the last child shows the last message
            if (childAdapterPosition == lastIndex) {
                // Get the TextView from the last child view
                TextView messageTextView = lastItemView.findViewById(R.id.messageTextView);
                return messageTextView;
            }
        }

        return null;
    }

    @Override
    public ChatMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载ChatMessage的布局文件
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_message, parent, false);
        return new ChatMessageViewHolder(itemView);
    }

    /**
     * Holders are reused, so every branch below sets visibility and listeners both ways to keep
     * one message's state out of the next.
     */
    @Override
    public void onBindViewHolder(final ChatMessageViewHolder holder, final int position) {
        ChatMessage message = messages.get(position);
        // Records which message this holder shows now; the HTML thread below checks it before
        // writing so a recycled row does not get an older message's text.
        holder.messageText.setTag(R.id.messageTextView, message);
// 设置头像、昵称和消息内容
        holder.avatarImage.setImageResource(message.getAvatarResId());
        holder.nicknameText.setText(message.getNickname());

        // Apply the selection callback to the messageText view
        ActionMode.Callback2 selectionCallback = createSelectionCallback(context,holder.messageText);
        if (selectionCallback != null) {
            holder.messageText.setCustomSelectionActionModeCallback(selectionCallback);
        }

        // Error rows show a retry link that sends the message's bound question to
        // ChatActivity.retryQuestion.
        if (message.isError()) {
            holder.errorText.setVisibility(View.VISIBLE);
            holder.errorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     ((ChatActivity)context).retryQuestion(message.getBindQue());
                }
            });
        }else{
            holder.errorText.setVisibility(View.GONE);
        }
        // webRoot2Layout is cleared first so it holds only this message's view. If the view was
        // marked destroyed, destroyText is shown instead; tapping it clears the flag and binds the
        // web view straight into this holder without notifying the adapter.
        if (message.isShowWeb()) {
            boolean isDestory = message.isViewDestory();
            holder.webRootLayout.setVisibility(View.VISIBLE);
            holder.webRoot2Layout.removeAllViews();
            if (isDestory) {
                holder.destroyText.setVisibility(View.VISIBLE);
                holder.webRoot2Layout.setVisibility(View.GONE);
                holder.destroyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.destroyText.setVisibility(View.GONE);
                        holder.webRoot2Layout.setVisibility(View.VISIBLE);
                        message.setViewDestory(false);
                        ChatMessageAdapter.this.bindWebView(holder,message,position);
                    }
                });
            } else {
                holder.webRoot2Layout.setVisibility(View.VISIBLE);
                holder.destroyText.setVisibility(View.GONE);
                bindWebView(holder, message,position);
            }
            holder.searchText.setVisibility(View.GONE);
        } else {
            // Without web results the container is emptied and the search link shown; tapping it
            // sets showWeb, rebinds this row, and scrolls the list to it 500 ms later.
            holder.webRootLayout.setVisibility(View.GONE);
            holder.webRoot2Layout.removeAllViews();
            holder.searchText.setVisibility(View.VISIBLE);

            holder.searchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    message.setShowWeb(true);
                    ChatMessageAdapter.this.notifyItemChanged(position);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ChatActivity)context).getRecyclerView().smoothScrollToPosition(position);
                        }
                    },500);
                }
            });
        }

        // Bot messages hide panImage and show the control row with web search, report and HTML
        // text; other messages show panImage, which asks the same text again, and plain text.
        if (message.isRebot()) {
            holder.panImage.setVisibility(View.GONE);
            // Same EventBus order as the selection search, but carrying the message's bound
            // question.
            holder.webSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.startMainActivityWithUrl(context,
                            "");
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                            message.getBindQue()));
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWGPTHELPER));
                }
            });
            holder.controlScroll.setVisibility(View.VISIBLE);

            String text = message.getViewShowMsg();

            // An empty or null viewShowMsg falls back to the plain getMessage() text.
            if (!TextUtils.isEmpty(text)) {

                // Parsed on a background thread so the getter below can block while each image
                // loads.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // 解析HTML文本，其中的图片通过ImageGetter加载
                        Spanned html = HtmlParser.parse(text, new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                // Glide's submit().get() blocks this worker thread until the image
                                // is ready. Each image gets fixed 400 by 400 pixel bounds, and on
                                // any load failure the app icon is used at the same size.
                                try {
                                    // 同步加载图片并设置固定显示大小
                                    Drawable drawable = Glide.with(context).load(source)
                                            .submit()
                                            .get();

                                    drawable.setBounds(0, 0, 400, 400);
                                    return drawable;

                                } catch (Exception e) {
                                    e.printStackTrace();

                                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_app);
                                    drawable.setBounds(0, 0, 400, 400);
                                    return drawable;
                                }
                            }
                        }, holder.messageText);

                        // setText has to run on the UI thread, so it is posted to the TextView;
                        // the tag check skips it if the holder now shows another message.
                        holder.messageText.post(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.messageText.getTag(R.id.messageTextView) == message) {
                                    holder.messageText.setText(html);
                                }
                            }
                        });
                    }
                }).start();


            } else {
                holder.messageText.setText(message.getMessage());
            }
            holder.reportText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the message text, the default options and one extra
                    // complaint option from ai_tousu.
                    OptionsDialog optionsDialog = new OptionsDialog((Activity) context, message.getMessage());
                    optionsDialog.prepare();
                    optionsDialog.addDefaultOptions();
                    optionsDialog.addOption(context.getString(R.string.ai_tousu));
                }
            });
        } else {
            holder.panImage.setVisibility(View.VISIBLE);
            holder.panImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatActivity) context).askQuestion(message.getMessage());
                }
            });

            holder.controlScroll.setVisibility(View.GONE);
            // User messages show getMessage() as plain text, replacing any HTML left from a bot
            // message this holder showed before.
            holder.messageText.setText(message.getMessage());

        }
        // Copies the raw getMessage() text, not the rendered HTML, and passes the copysuccess
        // string with it.
        holder.copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.copyToClipboard(context, message.getMessage(),
                        context.getString(com.norvanex.modulecommon.R.string.copysuccess));
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per message; the list is read each time, so the owner must notify after changing
        // it.
        return messages.size();
    }

    /**
     * Looks up every row view once when the holder is made; all ids come from item_chat_message.
     */
    public class ChatMessageViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView nicknameText;
        TextView messageText;
        LinearLayout webRootLayout;
        LinearLayout webRoot2Layout;
        HorizontalScrollView controlScroll;
        TextView destroyText;
        TextView searchText;
        TextView webSearchText;
        TextView copyText;
        TextView reportText;
        ImageView panImage;

        TextView errorText;


        public ChatMessageViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.avatarImageView);
            nicknameText = itemView.findViewById(R.id.nicknameTextView);
            messageText = itemView.findViewById(R.id.messageTextView);
            webRootLayout = itemView.findViewById(R.id.ll_WebRoot);
            webRoot2Layout = itemView.findViewById(R.id.ll_WebRoot2);
            controlScroll = itemView.findViewById(R.id.ll_contol);
            destroyText = itemView.findViewById(R.id.tv_destory);
            searchText = itemView.findViewById(R.id.tv_search);
            webSearchText = itemView.findViewById(R.id.tv_web_search);
            copyText = itemView.findViewById(R.id.tv_copy);
            reportText = itemView.findViewById(R.id.tv_jubao);
            panImage = itemView.findViewById(R.id.iv_pan);
            errorText = itemView.findViewById(R.id.tv_error);
        }
    }
}
