/*
 * Per-account manager for service notification messages. It syncs messages and service records
 * from a server into local caches, turns cached messages into chat MessageObjects for the UI,
 * shows or cancels one system notification that sums up the unread messages, and submits user
 * feedback. syncFromServer posts the stored token and last update time, then decrypts and parses
 * the reply on checkQueue. It applies saves and deletions to NotificationMessageCache and
 * NotificationServiceCache, recounts unread messages and posts addNotificationMessage on the UI
 * thread. loadMessages reads the same cache on loadQueue and answers with messagesDidLoad.
 */
package app.notify;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pritator.Models.AuthTokenContent;
import com.pritator.Models.AuthTokenLastUpdate;
import com.pritator.Models.IntentLabel;
import com.pritator.Models.MessageSyncResponse;
import com.pritator.Models.ServiceItem;
import com.pritator.Models.ServiceMessage;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.concurrent.ConcurrentHashMap;

import app.ads5.AppConfigManager;
import app.ads5.ConfigSyncManager;
import app.cache.NotificationMessageCache;
import app.cache.NotificationServiceCache;
import app.core.ApplicationContextProvider;
import app.core.AkaApplication;
import app.core.AppSettings;
import app.core.NotificationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.ApiClient;
import app.network.CipherHelper;

import okhttp3.ResponseBody;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.du0;
import org.telegram.tgnet.e1_2;
import org.telegram.tgnet.e60;
import org.telegram.tgnet.fc1;
import org.telegram.tgnet.i4_2;
import org.telegram.tgnet.jr0;
import org.telegram.tgnet.p3_2;
import org.telegram.tgnet.r4_2;
import org.telegram.tgnet.t90;
import org.telegram.tgnet.va0;
import org.telegram.tgnet.yt0;
import org.telegram.ui.LaunchActivity;

public class NotifyManager {
    private int accountId;
    private Context context;
    /**
     * -1 means not yet counted; getUnreadCount fills it lazily, and onNewMessage and the sync path
     * overwrite it from the caller's thread or from checkQueue.
     */
    private int cachedUnreadCount = -1;
    /**
     * Both queues are static, so all accounts share the same two worker threads.
     */
    public static volatile DispatchQueue checkQueue = new DispatchQueue("notificationCheckQueue");
    public static volatile DispatchQueue loadQueue = new DispatchQueue("loadMessageQueue");
    private static volatile NotifyManager[] instances = new NotifyManager[AkaApplication.MAX_ACCOUNT_COUNT];

    /**
     * Creates at most one instance per account index and checks again inside the lock, so two
     * callers racing here don't both build one; a num outside 0..MAX_ACCOUNT_COUNT-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static NotifyManager getInstance(int num) {
        NotifyManager localInstance = instances[num];
        if (localInstance == null) {
            synchronized (NotifyManager.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    localInstance = new NotifyManager(num);
                    instances[num] = localInstance;
                }
            }
        }
        return localInstance;
    }

    private NotifyManager(int index) {
        accountId = index;
        this.context = ApplicationContextProvider.getApplicationLoader();
    }

    /**
     * Converts a cached service message into a p3_2 record; id and timestamp are cast to int, so
     * values beyond the int range are truncated. With a photo, the photo string is appended to the
     * text and stored in S, and a single du0 size holds the width and height. The enabled flag is
     * stored inverted in p.
     */
    private p3_2 buildMessage(ServiceMessage it, long uid) {
        p3_2 message = new e60();
        message.a = (int) it.getId();
        message.f = (int) it.getTimestamp();
        message.D = new t90();
        if (it.getPhoto()==null){
            message.i = it.getText();
        }else {
            message.j = new va0();
            message.j.photo = new yt0();
            message.S = it.getPhoto();
            message.i = it.getText() + message.S;

            ArrayList<r4_2> sizes = new ArrayList<>();
            r4_2 giant = new du0();

            giant.d = it.getHeight();
            giant.c = it.getWidth();

            sizes.add(giant);
            message.j.photo.g = sizes;
        }
        message.W = uid;
        i4_2 user = new jr0();
        user.c = uid;
        message.d = user;
        message.o = true;
        message.p = !it.isEnabled();
        message.Q = 1;
        return message;
    }

    /**
     * The user and chat maps are passed empty, so the MessageObject is built without any user or
     * chat data.
     */
    private MessageObject toMessageObject(ServiceMessage it, long uid){
        ConcurrentHashMap<Long, fc1> usersdict = new ConcurrentHashMap<>();
        ConcurrentHashMap<Long, e1_2> chats= new ConcurrentHashMap<>();
        return new MessageObject(accountId, buildMessage(it, uid), null,usersdict, chats,null,null,true,true,0,false,false,false,true);
    }

    /**
     * A null list is ignored; the ids are message ids.
     */
    private void deleteMessages(ArrayList<Long> deletedMessageIds) {
        if(deletedMessageIds== null){
            return;
        }
        deletedMessageIds.forEach(it ->{
            NotificationMessageCache.getInstance(accountId).deleteById(it);
        });
    }
    /**
     * Each id is a service id: all cached messages of that service are removed, then the service
     * record itself.
     */
    private void deleteReadMessages(ArrayList<Long> deletedMessageIds) {
        if(deletedMessageIds== null){
            return;
        }
        deletedMessageIds.forEach(it ->{
            NotificationMessageCache.getInstance(accountId).deleteByServiceId(it);
            NotificationServiceCache.getInstance(accountId).deleteById(it);
        });
    }

    /**
     * Unlike the delete helpers, there is no null check here, so a null list throws
     * NullPointerException.
     */
    private void saveMessages(ArrayList<ServiceMessage> messageList) {
        messageList.forEach(it ->{
            NotificationMessageCache.getInstance(accountId).save(it);
        });
    }

    private void saveReads(ArrayList<ServiceItem> messageList) {
        messageList.forEach(it ->{
            NotificationServiceCache.getInstance(accountId).save(it);
        });
    }

    /**
     * Rebuilds the notification from all unread messages, or cancels it (id 970707) when there are
     * none; any exception is swallowed.
     */
    @SuppressLint("WrongConstant")
    private void showNotification() {
        try {
            LocaleController.getString("AppName", R.string.AppName);
            String text = "";
            List<ServiceMessage> msgList = NotificationMessageCache.getInstance(accountId).getUnreadMessages();
            if (msgList.size() > 0) {
                // The first unread message supplies the timestamp (multiplied by 1000 below, so it
                // is treated as seconds), the title, the photo and the chat id.
                long id =  msgList.get(0).getTimestamp();
                // A newline is added after each message once the text is non-empty; texts A and B
                // give A\nB\n, while leading empty texts add nothing.
                for (ServiceMessage msg: msgList){
                    text += msg.getText();
                    if (text.length() > 0) {
                        text += "\n";
                    }
                }

                ArrayList<IntentLabel> labels  = new ArrayList<>();
                labels.add(new IntentLabel());
                Intent intent = new Intent(context, LaunchActivity.class);
                // The random number gives each intent a distinct action string.
                intent.setAction("com.tmessages.notification.service" + Math.random() + "2147483647");
                // 32768 is Intent.FLAG_ACTIVITY_CLEAR_TASK.
                intent.setFlags(32768);
                intent.putExtra("chatId",  msgList.get(0).getServiceId());
                String title = msgList.get(0).getService().getTitle();
                labels.get(0).setIntent(intent);
                NotificationHelper helper = new NotificationHelper(context);
                helper.showNotification(title,text,
                        id * 1000L, labels ,msgList.get(0).getService().getPhoto() ,null,false, 970707,false);
            }else{
                ((NotificationManager) ApplicationLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(970707);
            }
        }catch (Exception err){

        }
    }

    /**
     * Only the first call reads the cache; later calls return the stored count until onNewMessage
     * or a sync recounts it.
     */
    public int getUnreadCount(){
        if(cachedUnreadCount==-1)
            cachedUnreadCount = NotificationMessageCache.getInstance(accountId).countUnread(getFeedbackId());
        return cachedUnreadCount;
    }

    /**
     * Builds the feedback-prompt message owned by the client user: fixed id 1, which matches
     * getFeedbackId, the current time in seconds and the localized prompt text.
     */
    public MessageObject createFeedbackMessage(){
        p3_2 message = new e60();
        message.a = 1;
        message.f = (int) (System.currentTimeMillis()/1000);
        message.D = new t90();
        message.i = LocaleController.getString("SendYourFeedback", R.string.SendYourFeedback);
        message.W = UserConfig.getInstance(accountId).getClientUserId();
        i4_2 user = new jr0();
        user.a = UserConfig.getInstance(accountId).getClientUserId();
        message.d = user;
        message.o = true;
        message.p = true;
        message.Q = 0;
        HashMap<Long, fc1> usersdict = new HashMap<>();
        HashMap<Long, e1_2> chats= new HashMap<>();
        return new MessageObject(accountId, message, null, usersdict, chats,null,null,true,true,0,false,false,false,true);
    }

    /**
     * Runs the cache query on loadQueue and posts the result on the UI thread as messagesDidLoad,
     * with arguments in the order that notification expects; only dialog_id, count, max_id and
     * load_type shape the query.
     */
    public void loadMessages(final long dialog_id, final long mergeDialogId, boolean loadInfo, final int count, final int max_id, final int classGuid, final boolean isCache,
                             final int fnid, final int last_message_id, final int load_type, final int last_message_date, final int loadIndex, final long queryFromServer, final int mentionsCount, final int forumTopicId) {

        NotifyManager.loadQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The cache is keyed by the negated dialog id, so dialog -5 reads service 5.
                List<ServiceMessage> list = NotificationMessageCache.getInstance(accountId).getMessages(-dialog_id, max_id, count, load_type);
                ArrayList<MessageObject> messageObjects = new ArrayList<>();
                if (last_message_date == 0) {
                    NotificationMessageCache.getInstance(accountId).getLatestDate(-dialog_id);
                }
                // load types 0 and 2 keep the cache order, the others are reversed
                if(load_type==0 || load_type==2){
                    for (int a = 0; a < list.size(); a++) {
                        messageObjects.add(toMessageObject(list.get(a), dialog_id));
                    }
                }else {
                    for (int a = list.size() - 1; a > -1; a--) {
                        messageObjects.add(toMessageObject(list.get(a), dialog_id));
                    }
                }

                // An empty page marks the end of the cache for this load.
                boolean cacheEndReached = list.size() == 0;
                if (list.size() != 0 && load_type == 4) {
                    list.get(0).getId();
                }
                boolean finalCacheEndReached = cacheEndReached;
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        NotificationCenter.getInstance(accountId).postNotificationName(NotificationCenter.messagesDidLoad, dialog_id, count, messageObjects, isCache, 0, last_message_date, 0, fnid, load_type, finalCacheEndReached, last_message_id, forumTopicId, max_id, 0, loadIndex);
                    }
                });
            }
        });

    }

    /**
     * True when a service record with id 1 exists.
     */
    public boolean hasReadRecord() {
        return getReadRecord(1)!=null;
    }

    public ServiceItem getReadRecord(long id) {
        return NotificationServiceCache.getInstance(accountId).getById(id);
    }

    /**
     * Marks cached messages read by timestamp and id, then refreshes the count, the in-app
     * listeners, the system notification and the badge, all on the caller's thread.
     */
    public void onNewMessage(long timestamp, long id) {
        NotificationMessageCache.getInstance(accountId).markRead(timestamp, id);
        cachedUnreadCount = NotificationMessageCache.getInstance(accountId).countUnread(getFeedbackId());
        NotificationCenter.getInstance(accountId).postNotificationName(NotificationCenter.addNotificationMessage);
        showNotification();
        NotificationsController.getInstance(accountId).setNotificationServiceBadge();
    }

    /**
     * Appends the new text to any unsent feedback with a blank line between them (stored "a" plus
     * "b" becomes "a\n\nb"), saves it and posts the whole text. The stored text is cleared only
     * after a successful response, so after a failure it is sent again with the next feedback.
     */
    public void sendFeedback(String message){
        String fb = AppSettings.getSettings(accountId).getNotificationServiceFeedback();
        String fbs = fb;
        if (fb.length() > 0) {
            fbs+= "\n\n";
        }
        fbs += message;
        AppSettings.getSettings(accountId).setNotificationServiceFeedback(fbs);
        AuthTokenContent msg = new AuthTokenContent();
        msg.setToken(AppSettings.getSettings(accountId).getToken());
        msg.setContent(fbs);
        // With no token nothing is sent; a config check is requested instead and the text stays
        // stored.
        if(msg.getToken()==null){
            ConfigSyncManager.getInstance(accountId).checkConfig(true);
            return;
        }
        ApiClient.post(msg, ApiClient.getFeedbackUrl()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.isSuccessful()){
                        AppSettings.getSettings(accountId).setNotificationServiceFeedback("");
                    }else if(response.code()==401){
                        ConfigSyncManager.getInstance(accountId).checkConfig(true);
                    }
                    else if(response.code()==406){
                        AppSettings.getInstance().setKey(null);
                        AppConfigManager.getInstance().syncIfNeeded(true);
                    }
                }catch (Exception err){ }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) { }
        });
    }

    public void syncFromServer() {
        // Does nothing unless the force-update flag is set; a successful parse clears it.
        if(!AppSettings.getSettings(accountId).isNotificationForceUpdate()){
            return;
        }

        AuthTokenLastUpdate msg = new AuthTokenLastUpdate();
        msg.setToken(AppSettings.getSettings(accountId).getToken());
        msg.setLastUpdate(AppSettings.getSettings(accountId).getNotificationUpdateTime());
        if(msg.getToken()==null){
            return;
        }

        ApiClient.post(msg, ApiClient.getSyncUrl()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    // The body is read, decrypted and applied on checkQueue, not on the callback
                    // thread.
                    checkQueue.postRunnable(new Runnable() {
                        private void notifyChanged(){
                            NotificationCenter.getInstance(accountId).postNotificationName(NotificationCenter.addNotificationMessage);
                            NotificationsController.getInstance(accountId).setNotificationServiceBadge();
                        }

                        @Override
                        public void run() {
                            try {
                                MessageSyncResponse res = new MessageSyncResponse();
                                // A decrypt or parse failure returns before the update time and
                                // flag are stored, so the next sync asks again from the same
                                // update time.
                                try {
                                    String jsonRes = CipherHelper.getInstance().decrypt(response.body().string());
                                    res = new Gson().fromJson(jsonRes, MessageSyncResponse.class);
                                }catch (Exception err){
                                    err.printStackTrace();
                                    return;
                                }
                                // The new update time and the cleared flag are saved before the
                                // cache writes, so an exception in those writes is swallowed by
                                // the outer catch after the flag is already cleared.
                                AppSettings.getSettings(accountId).setNotificationUpdateTime(res.getTimestamp());
                                AppSettings.getSettings(accountId).setNotificationForceUpdate(false);

                                // Saves run before deletes, so an id that is both saved and
                                // deleted in one response ends up deleted.
                                saveMessages(res.getMessageList());
                                saveReads(res.getServiceList());
                                deleteMessages(res.getDeletedMessageIds());
                                deleteReadMessages(res.getDeletedServiceIds());
                                cachedUnreadCount = NotificationMessageCache.getInstance(accountId).countUnread(getFeedbackId());

                                // The notification is refreshed only when something changed and
                                // the response enables notifications; otherwise the one already
                                // shown stays as it is.
                                if((res.getDeletedServiceIds()!=null && res.getDeletedServiceIds().size()!=0) || (res.getDeletedMessageIds()!=null && res.getDeletedMessageIds().size()!=0) || res.getMessageList().size()!=0){
                                    if(res.isEnableNotification()){
                                        showNotification();
                                    }
                                }

                                // Listeners and the badge are updated on the UI thread after every
                                // response that was parsed successfully.
                                AndroidUtilities.runOnUIThread(this::notifyChanged);
                            }catch (Exception err){ }
                        }
                    });
                }else if(response.code()==401){
                    // 401 requests a config check, and 406 clears the stored key and forces a
                    // config sync, the same handling as in sendFeedback.
                    ConfigSyncManager.getInstance(accountId).checkConfig(true);
                }else if(response.code()==406){
                    AppSettings.getInstance().setKey(null);
                    AppConfigManager.getInstance().syncIfNeeded(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) { }
        });
    }

    /**
     * Constant 1, the same id createFeedbackMessage uses; passed to countUnread.
     */
    public long getFeedbackId() {
        return 1;
    }
}
