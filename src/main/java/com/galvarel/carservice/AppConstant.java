/*
 * Central holder of app-wide constants: Intent and Bundle key strings, integer codes for notices,
 * messages, chat, media player and photo-picking flows, SharedPreferences file names, a database
 * name and a small pinyin lookup table. Callers read the fields statically, and AppPreference uses
 * PREFS_FILE_APP to choose its preferences file. Many groups sit in nested classes, several of
 * them non-static inner classes, which compile only because each of their members is a static
 * final compile-time constant. The only state filled at run time is the PINYIN map, which the
 * static initializer fills once when the class is first initialized.
 */
package com.galvarel.carservice;

import java.util.HashMap;
import java.util.Map;

public class AppConstant {
    /**
     * 1 * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, which fits in an int (max 2,147,483,647).
     * Multiplying it by 25 or more in int arithmetic overflows (25 days = 2,160,000,000), so widen
     * to long before scaling it to longer spans.
     */
    public static final int
            ONE_DAY = 1 * 24 * 60 * 60 * 1000;//一天的时间
    /**
     * MATCH and WRAP hold -1 and -2, the same values as ViewGroup.LayoutParams.MATCH_PARENT and
     * WRAP_CONTENT.
     */
    public static final int MATCH = -1;
    public static final int WRAP = -2;
    public static final int
            NOTIFY_ID = 123;
    public static final String APP_SCHEMES = "ct";
    public static final String APP_SCHEME = "terminus";

    /**
     * A non-static inner class used only as a namespace. Its fields are reachable as
     * AppConstant.NoticeType.X without any instance because they are constant variables. On Java
     * versions before 16, a non-constant static field added here would not compile. Codes 42 and
     * 49 sit outside the list in the comment below.
     */
    public class NoticeType{
//        10—赠送铃声(业主赠送)11-续费铃声	12—定制铃声20—已交物业费30—新快递40—物业通知41—物业关联群通知50 系统更新通知

        public static final int ASSOCIATED_COMMUNITY = 41;//关联群通知
        public static final int ASSOCIATEO_COMMUNITY_FAILURE = 42;//关联群通知失败
        public static final int ASSOCIATED_COMMUNITY_SUCCESS =49;//关联物业成功
        public static final int PROPERTY_NOTICE = 40;
        public static final int EXPRESSAGE = 30;
        public static final int PROPERTY_FEE = 20;
        public static final int BELL_CUSTOMIZATION = 12;
        public static final int BELL_RENEWAL = 11;
        public static final int BELL_GIVE = 10;
        public static final int SYSTEM_NOTICE_UPDATE = 50;
    }
    public static final String EMPTY_TYPE = "empty.type";//空状态
    public static final String LIFE_PAY_TYPE = "life.pay.type";
    public static final String EXTRA_LAUNCHER_BUNDLE = "extra.launcher_bundle";
    public static final String EXTRA_KEY_ID = "extra.key.id";
    public static final String EXTRA_REQUEST_CODE = "extra.request.code";
    public static final String EXTRA_NOTIFY = "extra.notify";
    public static final String EXTRA_IS_BACK = "extra.is.back";
    public static final String EXTRA_RESUME = "extra.resume";
    public static final String EXTRA_START = "extra.start";
    public static final String EXTRA_PAUSE = "extra.pause";
    public static final String EXTRA_COMPANY = "extra.company";
    public static final String EXTRA_ONE_KEY= "extra.one_key";
    public static final String EXTRA_LOCKED = "extra.locked";
    public static final String EXTRA_VOUCHER = "extra.voucher";
    public static final String EXTRA_COMPLAIN = "extra.complain";
    public static final String EXTRA_LIST_BEAN = "extra.list.bean";
    public static final String EXTRA_PARKRECORD_BEAN = "extra.record_bean";

    /**
     * Together with EXTRA_ACTION_LAUNCH (1) and EXTRA_ACTION_QUICK (4), these give the distinct
     * values -1, 1, 2, 3 and 4, so a switch over them has no overlapping cases.
     */
    public static final int EXTRA_ACTION_VALUE_INVALID = -1;
    public static final int EXTRA_ACTION_VALUE_EXIT = 2;
    public static final int EXTRA_ACTION_VALUE_SHOW_COUPON_DIALOG = 3;
    public static final String EXTRA_REQUEST_BOOLEAN = "extra.request.code";

    public static final String EXTRA_QUERY = "extra.query";
    public static final String EXTRA_KEY_BEAN = "extra.key_bean";
    public static final String EXTRA_EXECRECODE = "extra.execrecode";


    public static final String VILLAGE_TYPE = "village.type";
    public static final String PAY_PROJECTS_BEAN = "projects.bean";
    public static final String TOPIC_CONTENT = "topic.content";
    public static final String EXTRA_FIRST = "isFirst";
    public static final String EXTRA_ACTION = "extra.action";
    public static final String EXTRA_ACTIONS = "extra.actions";
    public static final String EXTRA_SHAKE = "extra.shake";
    public static final String EXTRA_SHAKE_KIND = "extra.shake.kind";
    public static final String EXTRA_ACCURACY = "extra.accuracy";
    public static final int EXTRA_ACTION_LAUNCH = 1;
    public static final int EXTRA_ACTION_QUICK = 4;
    public static final String FOOTPRINT_LABLE = "footprint.lably";//足迹标签
    public static final String SCHEDULED = "scheduled.party.bean";
    public static final String EXTRA_CONVERSATION = "extra.conversation";
    //模块分类key
    public static final String CATE_KEY_ANDROID = "Android";
    /**
     * Category keys are matched as exact strings, case included, so "Car" and "car" are different
     * keys under String.equals.
     */
    public static final String CATE_KEY_CAR = "Car";
    public static final String CATE_KEY_MOTO = "Moto";
    public static final String CATE_KEY_HOTEL = "Hotel";
    public static final String CATE_KEY_EMOTO = "Mobile";
    public static final String CATE_KEY_GONGZU = "GongZu";
    public static final String CATE_KEY_VILLAGE = "Village";
    public static final String CATE_KEY_COMPANY = "Entrance";
    public static final String CATE_KEY_BAOXIAN = "BaoXian";
    public static final String EXTRA_VILLAGE = "extra.village";
    public static final String COUNTRY_BEAN = "country.bean";
    public static final String EXTRA_FLOOR = "extra_floor";
    public static final String EXTRA_ROOM = "extra_room";
    public static final String REQUSTTIME = "requst_time";
    public static final String INVOICE_BEAN = "invoice.bean";//发票请求
    public static final int INT_CATE_KEY_ANDROID = 0;
    public static final String RELEASE_DETAILS_CONCERN_BOOLEAN = "footprint.Concern";//关注赠品的key
    public static final int VILLAGE = 0;
    public static final int OFFICE = 1;

    public class BellType{
        public static final int BELL_TYPE_ZH = 0;//转换铃声
        public static final int BELL_TYPE_TZ = 1;//通知铃声
    }//铃声类型
    public class LockTransactionTime{
        public static final int TIME_A_WEEK = 0;
        public static final int TIME_A_MONTH = 1;
        public static final int TIME_MORE = 2;
    }
    /**
     * These error codes are Strings, so compare them with equals. Using == on a code parsed from a
     * response compares references and is usually false even when the text matches.
     */
    public class AppMessage{
       public static final String ERROR_CODE_NEEDUPDATE = "3";
        public static final String ERROR_CODE_UNABLE = "30";
        public static final String ERROR_CODE_NOLOGIN = "32";
        public static final String ERROR_CODE_FALSE = "33";
    }
    public static final int LOCK_TYPE = 6;
    public static final int LOCK_AUTO_TYPE = 9;
    //消息类型
    public class MessageType{
        public static final int MESSAGE_TYPE_TEXT = 0;
        public static final int MESSAGE_TYPE_IMG = 1;
        public static final int MESSAGE_TYPE_VOICE = 2;
        public static final int MESSAGE_TYPE_URL = 3;
        public static final int MESSAGE_TYPE_VIDEO = 4;
        public static final int MESSAGE_TYPE_POSITION = 5;
        public static final int MESSAGE_TYPE_MUSIC = 6;
        public static final int MESSAGE_TYPE_NOTICE = 7;
        public static final int MESSAGE_TYPE_OTHER = 99;
    }

    //消息通知类型
    public class MsgNoticeType{
        public static final int NOTICE_DELETE_SELF = 1;
        public static final int NOTICE_DELETE_OTHER = 2;
        public static final int NOTICE_ADD_SELF = 11;
        public static final int NOTICE_ADD_OTHER = 12;
    }
    //组类型
    public class GroupType{
        public static final int TYPE_ROOM = 0;
        public static final int TYPE_GROUP = 1;
        public static final int TYPE_SOMEONE = 2;
    }
    //文件下载保存路径
    public class FilePath{
        public static final String FILE_VOICE_PATH  = "audio_voice";
    }
    //头像拍照相册裁剪
    public class Picture{
        public static final int RESPONSE_SUCCESS            = 1;
        public static final int CHOOSE_PICTURE = 2;//从相册选取照片
        public static final int TAKE_PICTURE        = 1;
        public static final int CHOOSE_PICTURE_CROP = 3;
        public static final int TAKE_PICTURE_CROP   = 4;
        public static final int REQ_CODE_PHOTO_CROP = 102;
        public static final int REQ_CODE_PHOTO_CROP_CROP = 103;
    }
    /*提示功能类型*/
    public  class ChatType{
        public static final int CHAT_TYPE_GROUP = 0;//群聊天
        public static final int CHAT_TYPE_ROOM = 1;//已绑定后聊天
        public static final int CHAT_TYPE_SOMEONT = 2;//已绑定后聊天
        public static final int CHAT_TYPE_SERVICE = 3;//服务界面跳转
    }
   /**
    * A static nested class, unlike most groups here, so it could also hold non-constant members.
    * Its two strings are plain compile-time constants.
    */
   public static class WX{//微信
       public static final String APP_ID = "YOUR_WX_APP_ID";
       public static final String SECRET = "YOUR_WX_APP_SECRET";
   }
    public  class IntentData{
        public static final String INTENT_ENTER_UI_CLASS = "enter_ui_name";//当前页的类名
        public static final String INTENT_ENTER_2UI_CLASS = "enter_2ui_name";//跳转的页面
    }
    /**
     * The values 0, 1 and 2 cover female, male and unknown as ints, while AppPreference keeps
     * gender as a String, so a reader must parse the stored text before comparing it with these.
     */
    public  class Sex{//性別
      public static final int SEX_FEMALE = 0;//女
      public static final int SEX_MALE = 1;//男
      public static final int SEX_UNKNOWN = 2;//未知
    }
    /**
     * The values 0 to 4 are consecutive, so each int in that range selects exactly one state.
     */
    public  class BellStateType{
        public static final int THE_LATEST = 0;//最新
        public static final int THE_HOTTEST = 1;//最热
        public static final int OTHER_GIVE = 2;//找人赠送
        public static final int GICE_OTHER = 3;//给人赠送
        public static final int DINGZHI = 4;//定制
    }
    /**
     * ID_HANDLE, ID_HANDLE_TO_PHONE and ID_HANDLE_OPEN_DOOR take the consecutive values 17, 18 and
     * 19.
     */
    public static final int ID_HANDLE = 17;
    public static final int ID_HANDLE_TO_PHONE = 18;
    public static final int ID_HANDLE_OPEN_DOOR = 19;
    /**
     * These codes do not follow the playback order. PLAY_MSG is 10, PAUSE_MSG 18, STOP_MSG 19,
     * CONTINUE_MSG 20, then PRIVIOUS_MSG 21 before NEXT_MSG 22, and PLAY_FAILURE jumps to 32.
     * Dispatch on exact values rather than on ranges.
     */
    public class PlayerMsg {

        public static final int PLAY_MSG = 10;  // 播放
        public static final int CONTINUE_MSG = 20;
        public static final int PAUSE_MSG = 18;    // 暂停
        public static final int STOP_MSG = 19;  // 停止
        public static final int NEXT_MSG = 22;  // 下一首
        public static final int PRIVIOUS_MSG = 21; // 上一首
        public static final int PROGRESS_CHANGE = 23;
        public static final int PLAYING_MSG = 24;
        public static final int STOP_LAST_MSG = 25;
        public static final int PLAY_FAILURE = 32;
    }
    /**
     * "#TSL#" contains no regex metacharacters, so String.split treats it as a literal separator.
     * Any text that itself contains "#TSL#" is also cut at that point.
     */
    public static final  String MSG_NOTICE_SPLIT_STR = "#TSL#";//消息通知拆分字符
    public static final int CUSTOM_NOTIFICATION_ID_MAX = 1000;
    public static final int STATUSBAR_DEFAULT_GROUP_ID = 0;

    public static final String PAIR_LOCK_METHOD = "pair_lock";
    public static final String VISITOR_QRCODE_METHOD = "visitor_invite";
    public static final String OFFLINE_COUPON_METHOD = "offline_coupon";
    public static final String ACTION_UI = "action.ui";
    public static final String EXTRA_REGION = "extra.region";
    public static final String EXTRA_CITY = "extra.city";
    public static final String EXTRA_DATE = "extra.date";
    public static final String EXTRA_PHONE = "extra.phone";
    public static final String EXTRA_USER = "extra.user";
    public static final String EXTRA_USERN= "extra.usern";
    /**
     * A float, so integer sizes need a multiply and then a cast, for example (int)(1080 * 0.75f) =
     * 810.
     */
    public static final float RATIO = 0.75f;
    public static final int SCROLL_DISTANCE = 100;

    public static final String CLIENT_BLUE_REMOTE_KEY = "YOUR_BLUE_KEY_16";
    public static final String CLIENT_TYEP = "0";
    public static final String ClientType_PRIVATE_KEY = "YOUR_CLIENT_PRIVATE_KEY";

    /**
     * Written in hex, but equal to 3.
     */
    public static final int API_VERSION = 0x00000003;
    //update
    public static final long UPDATE_DURATION = 1800000L;
    /**
     * PREFS_FILE_APP names the file that AppPreference opens with MODE_PRIVATE. "user" and "ugc"
     * are separate files, so a key stored in one cannot be read through another.
     */
    public static final String PREFS_FILE_APP = "app";
    public static final String PREFS_FILE_USER = "user";
    public static final String PREFS_FILE_UGC = "ugc";

    public static final String TERMINUS_MAC_1 = "8C:DE:52:";
    public static final String TERMINUS_MAC_2 = "80:";
    public static final String TERMINUS_MAC_3 = "7C:";
    public static final String TERMINUS_MAC_4 = "00:0C:BF";
    public static final String TERMINUS_MAC_5 = "00:01:00";
    public static final int APP_CHECK = 0;
    public static final int GUJIAN_CHECK = 1;
    /**
     * The ACTION_* values are dotted strings, separate from the EXTRA_ACTION_* ints, and must be
     * compared with equals.
     */
    public static final String ACTION_SHAKE = "action.shake";
    public static final String ACTION_NORMAL = "action.normal";
    public static final String ACTION_FASTEST = "action.fastest";
    public static final String ACTION_ACCURACY = "action.accuracy";
    public static final String ACTION_GAME = "action.game";
    public static final String ACTION_START = "action.start";
    public static final String ACTION_STOP = "action.stop";
    public static final String ACTION_PAUSE = "action.pause";
    public static final String ACTION_RESUME = "action.resume";
    public static final String ACTION_SHOW_ERROR = "action.show.error";
    public static final String ACTION_OPEN_BLUETOOTH = "action.open.bluetooth";
    public static final String ACTION_NOTIFY = "action.notify";

    /**
     * The choices are stored as the Strings "0" and "1", so a saved choice is compared as text,
     * not as an int.
     */
    public static class UpdateConfig{
        public static final String UN_UPDATE = "0";//下次再提醒
        public static final String IS_UPDATE = "1";//去更新
    }
    /**
     * Ordinals follow the declared order (INVALID 0, WAP 1, WIFI 2, NET 3). Reordering the
     * constants changes any ordinal that is stored or compared elsewhere.
     */
    public enum NetType{//网络连接类型
        NETWORKTYPE_INVALID, NETWORKTYPE_WAP, NETWORKTYPE_WIFI, NETWORKTYPE_NET
    }

    public static final String DB_NAME_MESSAGE = "galvarel.db";
    public class FitmentType{//装修类型
        public static final int TYPE_AIR_CONDITION = 0;//空调
        public static final int TYPE_TV = 1;//电视
    }
    /**
     * The five sizes step by 2 from 14 to 22. No unit is attached to them here.
     */
    public class ChatTextSize{//聊天字体大小
        public static final int SIZE_small = 14;//小
        public static final int SIZE_middle = 16;//中
        public static final int SIZE_big = 18;//大
        public static final int SIZE_large = 20;//较大
        public static final int SIZE_jumbo = 22;//超大
    }
    /**
     * A public HashMap with only the two entries added below. get returns null for any other
     * character, so callers need their own fallback.
     */
    public static final Map<Character,String> PINYIN = new HashMap<Character, String>();
    static{
        // Runs once when AppConstant is initialized. Each put maps one character to one pinyin
        // spelling, and a second put with the same key would replace the earlier value.
        PINYIN.put('重',"chong");
        PINYIN.put('长',"chang");
    }

}
