package quareRo.MultiPlayerData.ChatSetting;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welneto.callbreakplus.R;

import java.util.ArrayList;

import utility.GameSound;

import static com.welneto.callbreakplus.MyBaseClassActivity.getScreenHeight;
import static com.welneto.callbreakplus.MyBaseClassActivity.getScreenWidth;
import static utility.GamePreferences.fontStyle;
import static utility.GameSound.buttonClick;
import static utility.MyImageConverter.getBitmapFrom;
import static utility.MyImageConverter.getDrawableFrom;
import static quareRo.MultiPlayerData.globalHelpers.ServerSeatHelperMultiPlayer.getLocalIndexOfUser;

public class ChatPopup extends Dialog implements View.OnFocusChangeListener {

    private Activity activity;
    private EditText etMessage;
    private TextView tvMsgCount;
    private RecyclerView ChatRecyclerView;
    private ArrayList<ChatDataModel> ChatDataModelList;
    private RecyclerViewAdapter recyclerViewAdapter;
    private int ChatCounter;
    private InputMethodManager imm;
    public interface ActionListener {
        void OnMessageSend(String message);
        void OnPopupClosed();
    }
    private ActionListener listener;
    ArrayList<Button> listOfTemplets;
    public ChatPopup(Activity activity,TextView tv,ActionListener listener) {
        super(activity, R.style.Theme_Transparent);
        this.activity = activity;
        this.listener=listener;
        this.tvMsgCount=tv;
        listOfTemplets=new ArrayList<Button>();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_chat);
        setCancelable(true);
        initData();
        SetLayout();

        ChangeChatCounter(0);
    }

    private void ChangeChatCounter(int MsgCount) {
        ChatCounter = MsgCount;
        tvMsgCount.setText(MsgCount + "");
        tvMsgCount.setVisibility(MsgCount==0?View.GONE:View.VISIBLE);
    }

    private void SetLayout() {
        ChatRecyclerView=findViewById(R.id.chat_recyclerview);
        ChatDataModelList = new ArrayList<>();

        LinearLayout.LayoutParams tabparamsTitlebar = (LinearLayout.LayoutParams) findViewById(R.id.frmTitle).getLayoutParams();
        tabparamsTitlebar.height = getScreenHeight(60);

        FrameLayout.LayoutParams mparamsTable = (FrameLayout.LayoutParams) findViewById(R.id.table_close).getLayoutParams();
        mparamsTable.width = mparamsTable.height = getScreenHeight(40);


        LinearLayout.LayoutParams paramsSend = (LinearLayout.LayoutParams) findViewById(R.id.send_btn).getLayoutParams();
        paramsSend.height = getScreenHeight(27);
        paramsSend.width = paramsSend.height * 50 / 27;
        paramsSend.bottomMargin = paramsSend.rightMargin = paramsSend.topMargin = paramsSend.leftMargin = paramsSend.height * 5 / 27;

        LinearLayout.LayoutParams tabparams = (LinearLayout.LayoutParams) findViewById(R.id.tvTemplets).getLayoutParams();
        tabparams.height = getScreenHeight(35);

        final ArrayList<String> list=new ArrayList<String>();
        list.add("I love Call Break Plus.");
        list.add("This game is awesome.");
        list.add("Please Play Fast.");
        list.add("I have many Spades, So I'm the winner.");
        list.add("Game is over, I'm the winner.");
        list.add("Hello, Everyone!");
        list.add("How are you, Buddy?");
        list.add("It's my day Today. ");
        list.add("This round is Mine,Try next time. ");
        list.add("I Won,As usual.");
        list.add("Beat me, If you can.");
        list.add("I'm the pro in this game.");
        list.add("I completed my hand, Now i Will win!");
        list.add("The First Prize is Mine.");
        list.add("I will be the winner in next round.");
        list.add("Let's Play one more game.");

        for (int i=0;i<list.size();i++){
            final Button bt=new Button(activity);
            LinearLayout.LayoutParams buttonParams=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getScreenHeight(35),17.0f);
            buttonParams.rightMargin = buttonParams.leftMargin = getScreenWidth(10);
            bt.setGravity(Gravity.CENTER);
            bt.setBackgroundResource(R.drawable.bg_msg_of_template);



            bt.setText(list.get(i));
            bt.setTypeface(fontStyle);
            bt.setTextColor(activity.getResources().getColor(R.color.fontColorScorecard));
            bt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenWidth(11));
            ((LinearLayout) findViewById(R.id.llTemplets)).addView(bt,buttonParams);
            listOfTemplets.add(bt);
            bt.setOnClickListener(v -> {
                etMessage.setText(bt.getText().toString());
                findViewById(R.id.send_btn).performClick();
                closeKeyboard();
            });
        }

        ((TextView)findViewById(R.id.tvTemplets)).setTypeface(fontStyle);
        ((TextView)findViewById(R.id.tvTemplets)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenHeight(18));
        ((TextView)findViewById(R.id.tvTemplets)).setTextColor(activity.getResources().getColor(R.color.fontColorScorecard));
        ((TextView)findViewById(R.id.tvTemplets)).setPadding(0, 0, 0, getScreenHeight(5));
        etMessage=findViewById(R.id.chat_ed);
        etMessage.setOnFocusChangeListener(this);
        imm = (InputMethodManager) activity.getSystemService(Service.INPUT_METHOD_SERVICE);
        if(imm!=null) {
            imm.showSoftInput(etMessage, 0);
        }
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                GameSound.getInstance(activity.getApplicationContext()).PlaySound(buttonClick);
                String msg=etMessage.getText().toString().trim();
                if(msg.length()>0) {
                    etMessage.setText("");
                    etMessage.clearFocus();
                    if(imm!=null) {
                        imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
                    }
                    if(listener!=null)
                    listener.OnMessageSend(msg);
                    CloseChat();
                }
            }
        });
        findViewById(R.id.table_close).setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                GameSound.getInstance(activity.getApplicationContext()).PlaySound(buttonClick);
                CloseChat();
            }
        });
        etMessage.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {

            public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event){

                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event!=null &&
                                event.getAction()==KeyEvent.ACTION_DOWN &&
                                event.getKeyCode()==KeyEvent.KEYCODE_ENTER) {
                    if(event==null||!event.isShiftPressed()){
                        findViewById(R.id.send_btn).performClick();
                    }

                }
                return false;
            }
        });
        ChatRecyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext(), RecyclerView.VERTICAL, false));
        recyclerViewAdapter = new RecyclerViewAdapter(ChatDataModelList);
        ChatRecyclerView.setAdapter(recyclerViewAdapter);

    }

    private void initData() {
        ((TextView) findViewById(R.id.tvChatPopupTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenHeight(32));
        ((TextView) findViewById(R.id.tvChatPopupTitle)).setTypeface(fontStyle);
    }

    /**
     * @description Closes Chat Screen
     */
    public void CloseChat() {
        closeKeyboard();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                closeKeyboard();
            }
        });
        if (isShowing()) {
            dismiss();
        }
        if(listener!=null)
            listener.OnPopupClosed();
    }

    public void Notify() {
        if (isShowing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerViewAdapter.notifyDataSetChanged();
                    recyclerViewAdapter.autoScrollToBottom(recyclerViewAdapter.getItemCount() - 1);
                }
            });
        }

    }

    public void ShowChat() {
        ChangeChatCounter(0);
        if(activity!=null) {
            if (!activity.isFinishing() && !isShowing()) {
                if (getWindow()!=null)
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                show();
                etMessage.clearFocus();
                if (getWindow()!=null) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            activity.getWindow().getDecorView().getSystemUiVisibility());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                Notify();
            }
        }else
            show();
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int MSG_OPPONENT = 0, MSG_USER = 1;
        private ArrayList<ChatDataModel> messageList;

        class MessageViewHolder extends RecyclerView.ViewHolder {
            TextView nameText, messageText;
            RoundedImageView profileImage;
            LinearLayout container;

            MessageViewHolder(View view) {
                super(view);
                container=view.findViewById(R.id.llProfileContainer);
                profileImage = view.findViewById(R.id.ivProfile);
                nameText = view.findViewById(R.id.tvname);
                messageText = view.findViewById(R.id.tvchat);
            }
        }

        RecyclerViewAdapter(ArrayList<ChatDataModel> inititalList) {
            this.messageList = inititalList;
        }

        void autoScrollToBottom(int position) {
            if (position > 0) {
                ChatRecyclerView.smoothScrollToPosition(position);
            }
        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return (messageList.get(position).isOwner() ? MSG_USER : MSG_OPPONENT);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ChatDataModel model = messageList.get(position);
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            LinearLayout.LayoutParams parmas = (LinearLayout.LayoutParams) messageViewHolder.container.getLayoutParams();
            parmas.width=parmas.height = getScreenWidth(50);

            if(getLocalIndexOfUser(model.isSeatOfMessageUser())==0)
            {
                messageViewHolder.container.setBackgroundResource(R.drawable.ring_green);
                messageViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.chat_green));
            }else{
                messageViewHolder.container.setBackgroundResource(R.drawable.ring_yellow);
                messageViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.chat_yellow));
            }

            LinearLayout.LayoutParams paramsImg = (LinearLayout.LayoutParams) messageViewHolder.profileImage.getLayoutParams();
            paramsImg.width=paramsImg.height = getScreenWidth(40);

            messageViewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getScreenWidth(16));
            messageViewHolder.nameText.setTypeface(fontStyle);

            messageViewHolder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScreenWidth(14));

            messageViewHolder.messageText.setTypeface(fontStyle);

            messageViewHolder.profileImage.setImageDrawable(getDrawableFrom(activity, getBitmapFrom(model.getImgString())));
            messageViewHolder.nameText.setText(model.getuName());

            messageViewHolder.messageText.setText(model.getMsg());

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == MSG_USER) {
                view = inflater.inflate(R.layout.item_chat_user, parent, false);
            } else {
                view = inflater.inflate(R.layout.item_chat_opponent, parent, false);
            }
            return new MessageViewHolder(view);
        }
    }

    public void addToChatList(ChatDataModel dataModel) {
        ChatDataModelList.add(dataModel);
        if (!dataModel.isOwner() && !isShowing()) {
            ChangeChatCounter(ChatCounter + 1);
        }
        Notify();
    }

    public void closeKeyboard() {
        etMessage.clearFocus();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerViewAdapter.autoScrollToBottom(recyclerViewAdapter.getItemCount() - 1);
                }
            }, 400);
        }
    }
}
