/*
 * Defines the strings used as analytics identifiers: event IDs written as underscore-separated
 * English words, a few with Chinese endings, and Chinese tag labels that mark which button, option
 * or result inside an event occurred. Fields are grouped by screen between dashed rule comments,
 * and each event ID is usually followed by the tags listed for it. Many tag texts recur across
 * groups, so a tag identifies an action only together with its event. The class has no methods.
 * Its final fields are compile-time constants copied into the classes that read them, while its
 * non-final ones are read at run time and can be reassigned.
 */
package com.dorsario.baselib.stats;

/**
 * Holds only static fields and declares no constructor, so Java supplies a public no-argument one;
 * an instance adds nothing that the class name does not already reach.
 */
public class StatsConstants {

    /**
     * Key string for the analytics service. As a static final String set from a literal it is a
     * compile-time constant, so javac copies its text into each class that reads it; after
     * changing it, those classes must be rebuilt or they keep the old text.
     */
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    // --------------------------------------------------------------------------------------------

    public static final String VIEW_SELECT_AUTHENTICATION = "View_select_authentication";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_VIEW_LOGIN = "View_Login";

    // --------------------------------------------------------------------------------------------
    public static final String Click_Tab_MINE = "Click_Tab我的";//	安全	切换我的

    /**
     * Tab-switch tags hold only the target tab; the tab being left is carried by the group's
     * event, Click_Tab_MINE here, so each target text repeats under every source tab. Each of the
     * four groups lists the three other tabs and none for its own.
     */
    public static final String Click_Tab_MINE_TO_MESSAGE = "切换消息";//	安全	切换消息
    public static final String Click_Tab_MINE_TO_PASS = "切换通行";//	安全	切换通行

    public static final String Click_Tab_MINE_TO_SERVICE = "切换服务";//	安全	切换服务

    // --------------------------------------------------------------------------------------------
    public static final String Click_Tab_PASS = "Click_Tab通行";	//通行	切换通行

    /**
     * Equal string literals are interned, so this field and Click_Tab_MINE_TO_MESSAGE refer to the
     * same String object and even == between them is true; code that must know the source tab has
     * to test the event constant, not the tag.
     */
    public static final String Click_Tab_PASS_TO_MESSAGE = "切换消息";//	通行	切换消息

    public static final String Click_Tab_PASS_TO_MINE = "切换我的";	//通行	切换我的

    public static final String Click_Tab_PASS_TO_SERVICE = "切换服务";//	通行	切换服务

    // --------------------------------------------------------------------------------------------
    public static final String Click_Tab_SERVICE = "Click_Tab服务";	//服务	切换服务

    public static final String Click_Tab_SERVICE_TO_MESSAGE = "切换消息";	//服务	切换消息

    public static final String Click_Tab_SERVICE_TO_MINE = "切换我的";//	服务	切换我的

    public static final String Click_Tab_SERVICE_TO_PASS = "切换通行";//	服务	切换通行

    // --------------------------------------------------------------------------------------------
    public static final String Click_Tab_MESSAGE = "Click_Tab消息";	//消息	切换消息

    public static final String Click_Tab_MESSAGE_TO_MINE = "切换我的";//	消息	切换我的

    public static final String Click_Tab_MESSAGE_TO_PASS = "切换通行";//	消息	切换通行

    public static final String Click_Tab_MESSAGE_TO_SERVICE = "切换服务";//	消息	切换服务

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_POPUP_MESSAGE = "Popup_Message";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_SHAKE_TO_OPENDOOR = "Shake_to_openDoor";

    /**
     * Same text as TAG_QUICK_OPEN_FAIL and TAG_OPEN_LOCK_FAIL further down; it sits in the
     * EVENT_SHAKE_TO_OPENDOOR group, so the event ID, not this text, is what separates a shake
     * unlock from a button unlock.
     */
    public static final String SHAKE_OPEN_LOCK_FAIL = "开锁（失败）";
    public static final String SHAKE_OPEN_LOCK_SUCCESS = "开锁（成功）";

    /** 启动摇一摇界面*/
    public static final String SETTING_SHAKE_OPEN = "开启摇一摇开锁功能";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_SHORTCUT = "Click_Pass_Shortcut";

    /**
     * Sole tag listed in the EVENT_CLICK_SHORTCUT group.
     */
    public static final String SHORTCUT_CLICK_CREATE = "点击创建";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_ADD_KEY = "Click_Add_Key";

    /** 添加钥匙之后 */
    public static final String ADD_KEY_PAIR = "设备配对";
    /**
     * Same text as KEY_MANAGE_CLICK_QR_PAIR, just as ADD_KEY_PAIR matches KEY_MANAGE_CLICK_PAIR;
     * either constant yields the identical tag, and only their grouping differs.
     */
    public static final String ADD_KEY_QR = "扫码配对";
    /**
     * Its text equals PASS_TAG_ADD_KEY, whereas KEY_MANAGE_CLICK_APPLY and TAG_APPLY_KEY hold a
     * different string; exchanging one of those for this field changes the label that is reported.
     */
    public static final String ADD_KEY_APPLY = "添加钥匙";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_MAINTENANCE_PAGE = "Click_Maintenance_Page";

    /** 界面进来 */
    public static final String CLICK_MAINTENANCE_PAGE_OTHER = "其他";
    /**
     * Category tags for EVENT_CLICK_MAINTENANCE_PAGE. CLICK_MAINTENANCE_PAGE_OTHER shares its text
     * with CLICK_VISITOR_INVITATION_OTHER, so the event ID is what keeps the two apart.
     */
    public static final String CLICK_MAINTENANCE_PAGE_GAS = "燃气";
    public static final String CLICK_MAINTENANCE_PAGE_LOCK = "门锁";
    public static final String CLICK_MAINTENANCE_PAGE_WATER = "水";
    public static final String CLICK_MAINTENANCE_PAGE_ELECTRIC = "电";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_MAINTENANCE_QUERY = "Click_Maintenance_Query";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_MAIN_CANCEL_OPENBUTTON_ERROR = "Click_Main_Cencle_Openbutton";

     // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_LOGOUT = "Click_Logout";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_NOTICATION_BAR = "Click_open_Notification_bar"; // 打开通知栏

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_MOBILEPHONE_RECHARGE = "Click_Mobilephone_recharge";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_FEECOLLECTINGOFLIFE = "Click_Feecollectingoflife";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_SET = "Click_Set";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_SHARE = "Click_Share_Event";
    /**
     * A second share event beside EVENT_CLICK_SHARE with its own ID string; both sit above the
     * same block of channel tags.
     */
    public static final String EVENT_CLICK_SHARE_THE_KEY = "Click_Share_The_Key";

    /** 分享渠道 */
    public static final String TAG_SHOW_SHARE = "展现";
    /**
     * Channel tags each pair the click word with a target service, while TAG_SHOW_SHARE marks the
     * share panel being shown rather than a click on it.
     */
    public static final String TAG_WX_SHARE = "点击微信";
    public static final String TAG_WXTIME_SHARE = "点击朋友圈";
    public static final String TAG_QQ_SHARE = "点击qq";
    public static final String TAG_QZONE_SHARE = "点击qq空间";
    public static final String TAG_SINA_SHARE = "点击新浪微博";
    public static final String TAG_SMS_SHARE = "点击短信";

    // --------------------------------------------------------------------------------------------
    // 通行
    public static final String CLICK_EVENT_PASS = "Click_Pass";
    /**
     * Tags for CLICK_EVENT_PASS, ordered alphabetically by constant name. PASS_TAG_INVATING
     * matches CLICK_SERVICE_INVITE_VISITOR and PASS_TAG_SCENERY matches CLICK_SERVICE_VIEW_ONLINE,
     * so each pair differs only in the event it sits under.
     */
    public static final String PASS_TAG_ADD_KEY = "添加钥匙";
    public static final String PASS_TAG_DYNAMIC_MESSAGE = "动态消息";
    public static final String PASS_TAG_INVATING = "邀请访客";
    public static final String PASS_TAG_KEY_LIST = "钥匙列表";
    public static final String PASS_TAG_KEY_MANAGE = "钥匙管理";
    public static final String PASS_TAG_KEY_SHOTCAT = "创建一键开锁";
    public static final String PASS_TAG_PARKING = "停车缴费";
    public static final String PASS_TAG_QR = "扫一扫";
    public static final String PASS_TAG_SCENERY = "门景在线";

    /**
     * Its tags follow in alphabetical order of name; the last three share a receiver prefix and
     * differ in how the recipient was picked: from the contact list, by typing a phone number, or
     * from a suggested contact.
     */
    public static final String CLICK_EVENT_PASS_MESSAGING = "Click_Pass_Active_messaging";
    public static final String TAG_MESSAGE_ARRIVE = "到达";
    public static final String TAG_MESSAGE_CHOOSE_KEY = "选择钥匙";
    public static final String TAG_MESSAGE_PLAY = "播放";
    public static final String TAG_MESSAGE_POST_TEXT = "文字";
    public static final String TAG_MESSAGE_POST_VOICE = "语音";
    public static final String TAG_SEND_MESSAGE_RECEIVER_CONTACTS = "接收人（打开通讯录）";
    public static final String TAG_SEND_MESSAGE_RECEIVER_INPUT = "接收人（输入手机号）";
    public static final String TAG_SEND_MESSAGE_RECEIVER_SUGGEST = "接收人（推荐联系人）";

    /**
     * The reported ID is Click_Service_door_scene although the constant sits in the pass section;
     * anything matching on the ID must use that value, not the constant name.
     */
    public static final String CLICK_EVENT_PASS_SCENERY = "Click_Service_door_scene";
    public static final String PASS_SCENERY_CLOSE = "点击关闭";
    public static final String PASS_SCENERY_OPEN_DOOR = "点击开锁";
    public static final String PASS_SCENERY_SWITCH_KEY = "切换钥匙";

    /**
     * Holds Click_Main_Openbutton, the same text as EVENT_ClICK_MAIN_OPENBUTTON and
     * CLICK_MAIN_OPEN_BUTTON, so all three name one event; its tags repeat texts held by
     * TAG_USER_CLICK_OPEN, TAG_USER_CANCEL_OPEN, TAG_MUTLTI_KEY_CLICK_OPEN and the TAG_OPEN_LOCK
     * result tags.
     */
    public static final String CLICK_EVENT_PASS_QUICK_OPEN = "Click_Main_Openbutton";
    public static final String TAG_QUICK_CLICK_OPEN = "点击OPEN";
    public static final String TAG_QUICK_OPEN_CANCEL = "取消开锁";
    public static final String TAG_QUICK_OPEN_FAIL = "开锁（失败）";
    public static final String TAG_QUICK_OPEN_SUCCESS = "开锁（成功）";

    /**
     * Same ID as CLICK_VISITOR_INVITATION and the non-final EVENT_CLICK_VISITOR_INVITATION; its
     * three tags match CLICK_VISITOR_INVITATION_KEY_VIEW, CLICK_VISITOR_INVITATION_QR_CODE and
     * CLICK_VISITOR_INVITATION_DISPOSABLE text for text.
     */
    public static final String CLICK_EVENT_PASS_INVITATION = "Click_Visitor_invitation";
    public static final String PASS_INVITATION_KEY_COMMON__PREVIEW = "通行区域钥匙点击预览";
    public static final String PASS_INVITATION_KEY_QR_PREVIEW = "二维码点击预览";
    public static final String PASS_INVITATION_ONE_TIME_APPLY = "一次性密码点击申请";

    // --------------------------------------------------------------------------------------------
    // 点击服务
    public static final String CLICK_SERVICE = "Click_Service";
    // 生活缴费
    public static final String CLICK_SERVICE_LIVING = "生活缴费";
    // 物业缴费
    public static final String CLICK_SERVICE_PROPERTY = "物业缴费";
    // 访客邀请
    public static final String CLICK_SERVICE_INVITE_VISITOR = "邀请访客";
    // 手机充值
    public static final String CLICK_SERVICE_PHONE = "手机充值";
    // 快速报修
    public static final String CLICK_SERVICE_QUICK_REPAIR = "快速报修";
    // 呼叫帮助
    public static final String CLICK_SERVICE_CALL_HELP = "呼叫帮助";

    // 物业公告
    public static final String CLICK_SERVICE_PROPERTY_NOTICE = "物业公告";
    // 考勤管理
    public static final String CLICK_SERVICE_ATTEND_MANAGEMENT = "考勤管理";
    // 芝麻街
    public static final String CLICK_SESAME_STREET_MODEL = "Click_Social_change";
    /**
     * The search event's value starts with Click_Social, like CLICK_SESAME_STREET_MODEL above; the
     * three tags below record a people-you-may-know pick, the search button and a search by phone
     * number.
     */
    public static final String CLICK_SESAME_SEARCH = "Click_Social_search";
    public static final String TAG_RECOMMEND_USER_CLICKED = "可能认识的人";
    public static final String TAG_SEARCH_BUTTON_CLICKED = "点击搜索按钮";
    public static final String TAG_SEARCH_BY_PHONE_NUMBER = "手机号搜索";
    // 门景在线
    public static final String CLICK_SERVICE_VIEW_ONLINE = "门景在线";
    // 考勤打卡
    public static final String CLICK_SERVICE_ATTEND_CARD = "考勤打卡";

    // --------------------------------------------------------------------------------------------
    public static String GO_INTO_TOPIC = "进入话题";
    /**
     * From here on many fields omit final. Such a field is not a compile-time constant: callers
     * read its current value at run time, any code may assign it, and being static the one value
     * is shared by everything in the process.
     */
    public static String GO_INTO_TOPIC_LIST = "话题列表";
    public static String PHOTO_OR_PICTURE = "拍照/相册";
    public static String NFC_OPEN_DOOR = "手机NFC开门";

    /**
     * Non-final and grouped with CLICK_SERVICE_BANNER below, so a banner title can be stored here
     * at run time; a later assignment replaces the value for every reader.
     */
    public static String CLICK_SERVICE_BANNER_TITLE = "";

    public static final String CLICK_SERVICE_BANNER = "Click_Service_Banner";

    /**
     * Counterpart of CLICK_SERVICE_BANNER_TITLE for CLICK_SERVICE_AD, assignable at run time in
     * the same way.
     */
    public static String CLICK_SERVICE_AD_TITLE = "";
    public static final String CLICK_SERVICE_AD = "Click_Service_AD";

    public static final String CLICK_SERVICE_NOUS = "Click_Service_Nous";
    /**
     * Same text as TAG_CLICKED and many other click tags; only CLICK_SERVICE_NOUS above identifies
     * which feature it belongs to.
     */
    public static final String CLICK_SERVICE_NOUS_ENTER = "点击";

    /**
     * Element i holds the label for switch number i+1 and equals the matching named constant, e.g.
     * index 2 gives the same text as CLICK_SERVICE_ADDRESS_THREE. With five entries the valid
     * indexes are 0 to 4; asking for a sixth switch with index 5 throws
     * ArrayIndexOutOfBoundsException. final fixes only the array reference, so its elements can
     * still be assigned.
     */
    public static final String[] CLICK_SERVICE_ADDRESS_ARRAY =
            {"切换一次", "切换二次", "切换三次", "切换四次", "切换五次"};
    public static final String CLICK_SERVICE_ADDRESS = "Click_Service_Address";
    /**
     * Named forms of the array elements, in the same order; nothing links them, so an edit to one
     * text has to be repeated in the other place by hand.
     */
    public static final String CLICK_SERVICE_ADDRESS_ONE = "切换一次";
    public static final String CLICK_SERVICE_ADDRESS_TWO = "切换二次";
    public static final String CLICK_SERVICE_ADDRESS_THREE = "切换三次";
    public static final String CLICK_SERVICE_ADDRESS_FOUR = "切换四次";
    public static final String CLICK_SERVICE_ADDRESS_FIVE = "切换五次";

    public static final String CLICK_SERVICE_DISCOVERY = "Click_Service_discovery";
    public static final String CLICK_SERVICE_DISCOVERY_MORE = "查看更多";
    /**
     * Same text as CLICK_SERVICE_NOTICE_DETAILS; only the event, CLICK_SERVICE_DISCOVERY or
     * CLICK_SERVICE_NOTICE, separates a discovery detail view from a notice one.
     */
    public static final String CLICK_SERVICE_DISCOVERY_DETAIL = "查看详情";

    public static final String CLICK_SERVICE_NOTICE = "Click_Service_Notice";
    /** 公告返回 */
    public static final String CLICK_SERVICE_NOTICE_RETURN = "返回";
    /** 公告查看详情*/
    public static final String CLICK_SERVICE_NOTICE_DETAILS = "查看详情";

    /**
     * Its tags are the click texts below for life-payment reminders and bill notices, property
     * bill notices and parking order reminders.
     */
    public static final String CLICK_SERVICE_ACTIVE_MESSAGING = "Click_Service_Active_messaging";
    /** 缴费或者催缴 */
    public static final String CLICK_SERVICE_ACTIVE_MESSAGING_LIVING_ALERT = "点击生活缴费催缴提醒";
    public static final String CLICK_SERVICE_ACTIVE_MESSAGING_LIVING_NOTICE = "点击活缴费账单通知";
    public static final String CLICK_SERVICE_ACTIVE_MESSAGING_PROPERTY_BILL = "点击物业费账单通知";
    /** 停车费提醒 */
    public static final String Click_Service_Active_messaging_PARKING_CAR= "点击停车缴费订单提醒";

    public static final String CLICK_LIVING_EXPENSES_ENTRANCE = "Click_Living_expenses_entrance";
    /** 缴费 */
    public static final String CLICK_FEECOLLECTINGOF_LIFE = "Click_Feecollectingof_Life";
    public static final String CLICK_SERVICE_TAB_BANNER = "Click_ServiceTab_Banner";

    // --------------------------------------------------------------------------
    public static final String CLICK_LIFE_WATER = "Click_Life_Water";//水
    /**
     * Water, gas and electricity each get their own event ID here, whereas the maintenance page
     * uses one event with category tags.
     */
    public static final String CLICK_LIFE_GAS = "Click_Life_Gas";//气
    public static final String CLICK_LIFE_ELECTRICITY = "Click_Life_Electricity";//电
    public static final String CLICK_LIFE_ORDER = "Click_Life_Order";//去下单
    /**
     * Differs from EVENT_CLICK_MOBILEPHONE_RECHARGE only in the case of one letter; String.equals
     * is case-sensitive, so the two are distinct IDs.
     */
    public static final String CLICK_MOBILEPHONE_RECHARGE = "Click_Mobilephone_Recharge";//快速充值

    /**
     * The generic click label; many constants in this class hold this same text, so a record
     * carrying it is placed only by its event ID.
     */
    public static final String TAG_CLICKED = "点击";

    /**
     * Shares its text with CLICK_VIDEO_INTERCOM_CLOSE and VIEW_OPEN_THE_LOCK_AD_CLOSE.
     */
    public static final String TAG_CLOSE = "关闭";

    /** 钥匙链相关 */
    public static final String TAG_KEY_CHAIN_COMPELETE = "拷贝完成";
    public static final String TAG_KEY_CHAIN_INTO = "点击入口";
    /**
     * Event for the two key-chain tags just above; in this group the event comes after its tags.
     */
    public static final String CLICK_KEY_CHAIN = "Click_Mykey_bluetooth";

    // --------------------------------------------------------------------------------------------
    // 呼叫物业
    public static final String CLICK_CALL_PROPERTY = "Click_Call_property";
    /**
     * Tags for CLICK_CALL_PROPERTY, one for customer service and one for the property office; the
     * second has the same text as TAG_LOGIN_CALL.
     */
    public static final String CLICK_CALL_PROPERTY_CUSTOMER = "呼叫客服";
    public static final String CLICK_CALL_PROPERTY_PROPERTY = "呼叫物业";

    // 考勤打卡
    public static final String CLICK_CHECK_ON_ATTENDANCE = "Click_Check_on_attendance";
    /**
     * Result tags for the check-in event; the same two texts serve NFC opening and space payment,
     * so results from different features are told apart by event ID alone.
     */
    public static final String CLICK_CHECK_ON_ATTENDANCE_FAILURE = "失败";
    public static final String CLICK_CHECK_ON_ATTENDANCE_SUCCESS = "成功";

    // 引导页
    public static final String CLICK_CLOSE_BOOT_PAGE = "Click_close_Boot_page";
    /**
     * The two ways of leaving the guide pages: start right away or skip.
     */
    public static final String CLICK_CLOSE_BOOT_PAGE_EXPERIENCE = "立即体验";
    public static final String CLICK_CLOSE_BOOT_PAGE_JUMP = "跳过";

    // 可视对讲
    public static final String CLICK_VIDEO_INTERCOM_1 = "Click_video_intercom1";
    /**
     * Two intercom events that share the click and close tags below, whose texts equal TAG_CLICKED
     * and TAG_CLOSE.
     */
    public static final String CLICK_VIDEO_INTERCOM_2 = "Click_video_intercom2";
    public static final String CLICK_VIDEO_INTERCOM_CLICK = "点击";
    public static final String CLICK_VIDEO_INTERCOM_CLOSE = "关闭";

    /** 物业费与生活费类似 */
    public static String EVENT_CLICK_PROPERTY_FEE = "Click_Property_Fee";
    /**
     * The bracketed part of each property-fee tag names the screen or tab where the action
     * happened, so the same action on different screens gets a distinct label.
     */
    public static String TAG_PROPERTY_FEE_COMMUNITY = "物业缴费（社区）";
    public static String TAG_PROPERTY_FEE_UNPAY = "待缴费（tab）";
    public static String TAG_PROPERTY_FEE_CONTINUE = "继续缴费（tab）";
    public static String TAG_PROPERTY_FEE_RECORD = "缴费记录";
    public static String TAG_PROPERTY_FEE_DETAIL_UNPAY = "账单详情（待缴费列表）";
    public static String TAG_PROPERTY_FEE_DETAIL_CONTINUE = "订单详情（继续缴费列表）";
    public static String TAG_PROPERTY_FEE_RECORD_CONTINUE = "继续缴费（缴费记录）";
    public static String TAG_PROPERTY_FEE_RECORD_DETAIL = "订单详情（缴费记录）";
    /**
     * This tag carries the list context and TAG_PROPERTY_FEE_GOPAY_UNPAY the detail context;
     * choose by where the button sits, going by the text.
     */
    public static String TAG_PROPERTY_FEE_GOPAY = "去支付（列表）";
    public static String TAG_PROPERTY_FEE_GOPAY_UNPAY = "去支付（详情）";
    public static String TAG_PROPERTY_FEE_PAY = "立即缴费";
    /**
     * Same text as TAG_CLICK_MOBILEPHONE_NOPAY and TAG_CLICK_LIFE_NOPAY.
     */
    public static String TAG_PROPERTY_FEE_CANCEL_PAY = "取消支付";
    public static String TAG_PROPERTY_FEE_PAY_RESULT_SUCCESS = "支付状态：支付成功";
    public static String TAG_PROPERTY_FEE_PAY_RESULT_FAIL = "支付状态：支付失败";

    /**
     * Another click label; the unlock-ad view event below comes with click and close tags whose
     * texts equal TAG_CLICKED and TAG_CLOSE.
     */
    public static final String TAG_CLICK_AUTHENTICATION = "点击";
    public static final String VIEW_OPEN_THE_LOCK_AD = "View_openthelock_AD";
    public static final String VIEW_OPEN_THE_LOCK_AD_CLICK = "点击";
    public static final String VIEW_OPEN_THE_LOCK_AD_CLOSE = "关闭";

    public static final String EVENT_VIEW_VOICE_MESSAGE = "View_Voice_Message";
    public static final String TAG_VIEW_VOICE_MESSAGE_PLAY = "播放语音留言";


    // 生活印象统计
    public static String EVENT_VIEW_LIFE_STATISTIC = "View_Life_Statistics";
    /**
     * Entry tags noting whether statistics were opened from the pass tab or the my tab;
     * TAG_VIEW_KEY_STATISTIC and TAG_VIEW_ME_STATISTIC further down word those entries
     * differently, so they are separate labels.
     */
    public static String TAG_STATISTIC_FROM_KEY = "通行统计（通行）";
    public static String TAG_STATISTIC_FROM_ME = "通行统计（我的）";
    public static String TAG_STATISTIC_ALL_RANK = "完整榜单";
    /**
     * Ranking period tags: week, month and year.
     */
    public static String TAG_STATISTIC_WEEK = "本周";
    public static String TAG_STATISTIC_MONTH = "本月";
    public static String TAG_STATISTIC_YEAR = "本年";
    // 生活印象统计
    public static String TAG_STATISTIC_LIFE_IMPRESSION = "生活印象";
    /**
     * Has one tag of its own for sharing; TAG_STATISTIC_LIFE_IMPRESSION just above and
     * TAG_LIFE_IMPRESSION below hold identical text.
     */
    public static String EVENT_VIEW_LIFE_IMPRESSION = "View_Life_Impression";
    public static String TAG_LIFE_IMPRESSION_SHARE = "分享";

    /** 生活印象图标 */
    public static String TAG_LIFE_IMPRESSION = "生活印象";

    /**
     * Final fields, unlike the statistic tags above, so these are copied into callers at compile
     * time.
     */
    public static final String TAG_VIEW_KEY_STATISTIC = "通行（通行统计）";
    public static final String TAG_VIEW_ME_STATISTIC = "通行（我的）";
    public static final String TAG_VIEW_ME_CONSUMPTION_RECORDS = "消费记录（我的）";
    public static final String TAG_VIEW_ME_FEE = "代金券（我的）";
    public static final String TAG_VIEW_ME_ORDER = "我的订单";

    // --------------------------------------------------------------------------------------------
    // 空间预订
    public static final String VIEW_HOME_OFFICE = "View_Home_Office";
    /**
     * List tags under VIEW_HOME_OFFICE; the detail tags under CLICK_SPACE_DETAIL follow the same
     * meeting-room, office and workstation order.
     */
    public static final String VIEW_HOME_MEETING_LIST = "会议室预订";
    public static final String VIEW_HOME_OFFICE_LIST = "独立办公室";
    public static final String VIEW_HOME_STATION_LIST = "工位预订";
    public static final String VIEW_CONFIRM_ORDER = "View_Confirm_order";

    public static final String CLICK_SPACE_BOOKING = "Click_Space_booking";
    public static final String CLICK_SPACE_DETAIL = "Click_Space_detail";
    public static final String CLICK_SPACE_DETAIL_MEETING = "会议室详情";
    public static final String CLICK_SPACE_DETAIL_OFFICE = "办公室详情";
    public static final String CLICK_SPACE_DETAIL_STATION = "工位详情";
    public static final String CLICK_SPACE_SUBMIT_ORDER = "Click_Space_Submit_Order";
    public static final String CLICK_SPACE_PAYMENT = "Click_Space_payment";
    /**
     * Payment result tags with the same texts as the attendance and NFC results.
     */
    public static final String CLICK_SPACE_PAYMENT_SUCCESS = "成功";
    public static final String CLICK_SPACE_PAYMENT_FAILURE = "失败";

    // --------------------------------------------------------------------------------------------
    public static final String VIEW_START_APP_AD = "View_startapp_AD";

    // --------------------------------------------------------------------------------------------
    public static final String CLICK_TAB = "Click_Tab";

    /**
     * These texts complete the Click_Tab events above: CLICK_TAB + CLICK_TAB_PASS gives
     * Click_Tab通行, equal to Click_Tab_PASS. Both being final constants, that concatenation is
     * itself a constant expression and is interned, so even == holds.
     */
    public static final String CLICK_TAB_PASS = "通行";
    public static final String CLICK_TAB_MESSAGE = "消息";
    public static final String CLICK_TAB_ME = "我的";
    public static final String CLICK_TAB_SERVICE = "服务";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_KEY_LIST = "Click_Main_Keylist";

    // --------------------------------------------------------------------------------------------
    public static final String TAG_REPAIRE_QUERY = "打开";
    /**
     * Open and submit tags for the repair flow; TAG_REPAIRE_QUERY shares its text with
     * TAG_KEY_MAIN_LIST_OPEN.
     */
    public static final String TAG_REPAIRE_SUBMIT = "提交";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_MAIN_KEYLIST = "Click_Main_Keylist";
    // 钥匙详情
    public static final String TAG_KEY_MAIN_LIST_CLICK = "点击";
    /**
     * EVENT_CLICK_KEY_LIST and EVENT_CLICK_MAIN_KEYLIST both hold Click_Main_Keylist, so these
     * tags fall under the same event whichever constant is used.
     */
    public static final String TAG_KEY_MAIN_LIST_OPEN = "打开";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_APPLY_KEY = "Click_Applyfor_Key";

    /** 添加钥匙之后 */
    public static final String TAG_APPLY_KEY = "申请钥匙";

    // --------------------------------------------------------------------------------------------
    public static final String VIEW_OPEN_NFC = "View_Open_NFC";
    /**
     * Voucher page event with tags for returning home or claiming at once.
     */
    public static final String CLICK_OPEN_THE_LOCK_VOUCHERS=  "Click_openthelock_Vouchers";
    public static final String CLICK_OPEN_THE_LOCK_VOUCHERS_BACK_TO_HOME = "返回首页";
    public static final String CLICK_OPEN_THE_LOCK_VOUCHERS_RECEIVE_IMMEDIATELY = "立即领取";

    /**
     * Result tags sharing the VIEW_OPEN_NFC prefix, placed after the voucher constants.
     */
    public static final String VIEW_OPEN_NFC_SUCCESS = "成功";
    public static final String VIEW_OPEN_NFC_FAILURE = "失败";


    // --------------------------------------------------------------------------------------------
    public static final String KEY_MANAGE_CLICK_PAIR = "设备配对";

    /**
     * Key-management tags; the pairing texts equal ADD_KEY_PAIR and ADD_KEY_QR, and the apply text
     * equals TAG_APPLY_KEY.
     */
    public static final String KEY_MANAGE_CLICK_QR_PAIR = "扫码配对";

    public static final String KEY_MANAGE_CLICK_APPLY = "申请钥匙";

    public static final String KEY_MANAGE_CLICK_RECEIVE = "领取钥匙";

    public static final String KEY_MANAGE_CLICK_LOOK = "查看";

    /**
     * Actions offered on a key's detail page.
     */
    public static final String TAG_KEY_MANAGE_CLICK_KEY_DETAIL_FINGER = "指纹管理";
    public static final String TAG_KEY_MANAGE_CLICK_KEY_DETAIL_CARD = "制卡管理";
    public static final String TAG_KEY_MANAGE_CLICK_KEY_DETAIL_SHARE = "分享钥匙";

    public static final String KEY_MANAGE_CLICK_KEY_DETAIL = "钥匙详情";
    public static final String KEY_MANAGE_CLICK_COPY = "拷贝钥匙";

    /**
     * Tags for clicking a key, or its type, in the key list.
     */
    public static final String KEY_LIST_CLICK_KEY = "点击钥匙";
    public static final String KEY_LIST_CLICK_KEY_TYPE = "点击钥匙类型";
    /**
     * One share tag per lock category, the category named in brackets after the share-key text.
     */
    public static final String TAG_KEY_SHARE_GS = "分享钥匙 (办公门禁)";
    public static final String TAG_KEY_SHARE_MJ = "分享钥匙（楼栋门禁）";
    public static final String TAG_KEY_SHARE_XQ = "分享钥匙（小区门禁）";
    public static final String TAG_KEY_SHARE_JT = "分享钥匙（家庭门锁）";
    public static final String TAG_KEY_SHARE_DS = "分享钥匙（地锁）";
    public static final String TAG_KEY_SHARE_MZ = "分享钥匙（公共门闸）";

    /** 具体点击的分类 */
    public static final String EVENT_CLICK_KEY_MANAGE = "Click_Key_Management";

    /**
     * Separate event ID for key-management detail clicks, next to EVENT_CLICK_KEY_MANAGE.
     */
    public static final String EVENT_CLICK_KEY_MANAGEMENT_DETAILS = "Click_Key_Management_details";

    // --------------------------------------------------------------------------------------------
    public static final String CLICK_EVENT_PASS_MUTLTI_KEY_OPEN = "Click_Main_More_key";
    /**
     * Same text as TAG_QUICK_CLICK_OPEN and TAG_USER_CLICK_OPEN; the multi-key event ID is what
     * marks it.
     */
    public static final String TAG_MUTLTI_KEY_CLICK_OPEN = "点击OPEN";

    public static final String EVENT_ClICK_MAIN_OPENBUTTON = "Click_Main_Openbutton";
    public static final String TAG_USER_CLICK_OPEN = "点击OPEN";
    public static final String TAG_USER_CANCEL_OPEN = "取消开锁";

    // --------------------------------------------------------------------------------------------
    public static final String TAG_AUTHENTICATION_SUCCESS = "认证成功";

    /**
     * Recharge flow tags; TAG_PHONE_PAY_SUBMIT below holds the same text as the recharge click.
     */
    public static final String TAG_CLICK_MOBILEPHONE_RECHARGE = "点击充值";
    public static final String TAG_CLICK_MOBILEPHONE_GOPAY = "点击去支付";

    /**
     * Payment-channel tags; the life-payment group below repeats three of these texts, so a
     * channel label alone does not tell recharge from bill payment.
     */
    public static final String TAG_CLICK_MOBILEPHONE_UNION_PAY = "银联";
    public static final String TAG_CLICK_MOBILEPHONE_TSL_PAY = "特斯联余额";
    public static final String TAG_CLICK_MOBILEPHONE_WECHAT = "微信";
    public static final String TAG_CLICK_MOBILEPHONE_ZHIFUBAO = "支付宝";

    /** 取消支付 */
    public static final String TAG_CLICK_MOBILEPHONE_NOPAY = "取消支付";
    /**
     * Same text as TAG_PHONE_PAY_SUCCESS.
     */
    public static final String TAG_CLICK_MOBILEPHONE_SUCCESS = "充值成功";

    public static final String TAG_LIFE_PAY_ENTRANCE = "生活缴费导量入口";
    /** 生活缴费 */
    public static final String TAG_CLICK_LIFE_UNION_PAY = "银联";
    public static final String TAG_CLICK_LIFE_WECHAT = "微信";
    public static final String TAG_CLICK_LIFE_ZHIFUBAO = "支付宝";

    /** 取消支付 */
    public static final String TAG_CLICK_LIFE_NOPAY = "取消支付";

    /** 我的 */
    public static final String TAG_CLICK_GAS_ADD = "添加燃气账户";
    /**
     * Gas, electricity and water each get one tag for adding an account and one for clicking an
     * existing one.
     */
    public static final String TAG_CLICK_GAS_USER = "点击燃气账户";

    public static final String TAG_CLICK_ELECTRICITY_USER = "点击电账户";
    public static final String TAG_CLICK_WATER_USER = "点击水账户";

    public static final String TAG_CLICK_ELECTRICITY_ADD = "添加电账户";
    public static final String TAG_CLICK_WATER_ADD = "添加水账户";

    public static final String TAG_PHONE_PAY_SUBMIT = "点击充值";
    /** 充值成功 */
    public static final String TAG_PHONE_PAY_SUCCESS = "充值成功";
    public static final String TAG_CLICK_LIFE_GOPAY = "点击去支付";

    /**
     * TAG_LIFE_PAY matches TAG_LOGIN_LIFE and CLICK_SERVICE_LIVING.
     */
    public static final String TAG_LIFE_PAY = "生活缴费";
    public static final String TAG_LIFE_PAY_SUCCESS = "缴费成功";
    public static final String TAG_LIFE_PAY_SUBMIT = "点击缴费";

 // --------------------------------------------------------------------------------------------
    public static final String TAG_OPEN = "开启";

    //    注销登录  ,我的界面统计事件 通行  消息  服务   我的
    public static final String TAG_LOGIN_APPLY = "通行（申请）";

    /**
     * Feature labels for the login-related group; some add a bracketed detail naming the area or
     * action.
     */
    public static final String TAG_LOGIN_ATTENDED = "考勤管理";
    public static final String TAG_LOGIN_CALL = "呼叫物业";
    public static final String TAG_LOGIN_HOUSE = "家政服务";
    public static final String TAG_LOGIN_LIFE = "生活缴费";
    public static final String TAG_LOGIN_MESSAGE = "消息（发布留言）";
    public static final String TAG_LOGIN_PHONE = "手机充值";
    public static final String TAG_LOGIN_PROPERTY = "物业缴费";

    public static final String TAG_LOGIN_QUERY_REPAIR = "我的（报修查询）";
    public static final String TAG_LOGIN_REPAIR = "社区（一键报修）";
    public static final String TAG_LOGIN_SETTING = "我的（安全设置）";
    public static final String TAG_LOGIN_STOP_CAR = "智慧停车";

    public static final String TAG_LOGIN_VISITOR = "邀请访客";

    /** 安全设置 */
    public static final String TAG_SETTING_PWD_GESTURE = "安全设置（手势密码）";
    /**
     * Security-setting tags, one per lock method: gesture, number and TouchID.
     */
    public static final String TAG_SETTING_PWD_NUMBER = "安全设置（数字密码）";
    public static final String TAG_SETTING_PWD_TOUCH = "安全设置（TouchID）";

    // --------------------------------------------------------------------------------------------
    // 重要
    public static final String TAG_OPEN_LOCK_FAIL = "开锁（失败）";
    /**
     * Third set with these two open-lock texts, after the shake and quick-open ones; the event ID
     * decides which unlock path is meant.
     */
    public static final String TAG_OPEN_LOCK_SUCCESS = "开锁（成功）";

    // --------------------------------------------------------------------------------------------
    public static final String EVENT_CLICK_AUTHENTICATION = "Click_autentication";

    // --------------------------------------------------------------------------------------------
    public static String EVENT_CLICK_PARKING_SERVICE = "Click_Parking_service";
    /** 扫码 */
    public static String TAG_CLICK_QRCODE = "扫码";
    /** 提前缴费 */
    public static String TAG_CLICK_PRE_PAY = "提前缴费";
    /** 点击我的车辆 */
    public static String TAG_CLICK_MY_CAR = "我的车辆";
    /** 优惠券专区 */
    public static String TAG_CLICK_COUPON = "优惠券专区";
    /** 停车添加车辆 */
    public static String TAG_CLICK_ADD_CAR = "添加车辆";
    /** 点击订单 */
    public static String TAG_CLICK_ORDER = "点击订单";

    // --------------------------------------------------------------------------------------------
    /** 代金卷详情 */
    public static String EVENT_CLICK_FEE = "Click_Coupon";
    /**
     * Coupon tags, all non-final, covering the list, expired coupons, rules and the claim, view,
     * use and dismiss buttons.
     */
    public static String TAG_FEE_ME = "代金券列表（我的）";
    public static String TAG_FEE_INVALID = "查看已失效代金券";
    public static String TAG_FEE_RULE = "规则说明";
    public static String TAG_FEE_RECEIVE = "按钮：立即领取";
    public static String TAG_FEE_NO_RECEIVE = "给钱也不要";
    public static String TAG_FEE_VIEW = "立即查看";
    public static String TAG_FEE_USE = "立即使用";
    public static String TAG_FEE_KNOW = "知道了";

    /** 消费记录 */
    public static String EVENT_CLICK_CONSUMPTION = "Click_Consumption_Records";
    /**
     * Sole tag for EVENT_CLICK_CONSUMPTION.
     */
    public static String TAG_FEE_CONSUMPTION = "消费记录";



    /**
     * Visit-purpose labels, declared ahead of the invitation event they sit beside.
     */
    public static final String CLICK_VISITOR_VISITING_FRIENDS = "探亲访友";
    public static final String CLICK_VISITOR_BUSINESS_NEGOTIATION = "商业洽谈";
    public static final String CLICK_VISITOR_INTERVIEW_INVITATION = "面试邀请";
    public static final String CLICK_VISITOR_EMS_FEDEX = "快递家政";

    public static final String CLICK_VISITOR_INVITATION = "Click_Visitor_invitation";
    public static final String CLICK_VISITOR_INVITATION_DISPOSABLE = "一次性密码点击申请";
    public static final String CLICK_VISITOR_INVITATION_KEY_VIEW = "通行区域钥匙点击预览";
    public static final String CLICK_VISITOR_INVITATION_OTHER = "其他";
    public static final String CLICK_VISITOR_INVITATION_QR_CODE = "二维码点击预览";

    /**
     * Non-final twin of CLICK_VISITOR_INVITATION; only this one can be reassigned.
     */
    public static String EVENT_CLICK_VISITOR_INVITATION = "Click_Visitor_invitation";

    public static String TAG_CLICK_VISITOR = "点击";

    public static String EVENT_CLICK_AREA_KEY = "Click_Area_key";
    public static String TAG_CLICK_AREA_KEY = "点击";

    /**
     * Final twin of EVENT_CLICK_AREA_KEY with the same ID; its preview tags share texts with
     * CLICK_PASS_PREVIEW's.
     */
    public static final String Click_Area_key = "Click_Area_key";
    public static final String CLICK_Area_PRODUCE_PREVIEW = "生成预览";
    public static final String CLICK_Area_SEND_PREVIEW = "发送预览";

    public static final String CLICK_ONE_TIME_PASSWORD = "Click_One_Time_password";
    /**
     * Same text as CLICK_PASS_PRODUCE_PREVIEW and TAG_CLICK_PREVIEW.
     */
    public static final String CLICK_ONE_TIME_PASSWORD_PRODUCE_PREVIEW = "生成预览";

    public static final String CLICK_PASS_PREVIEW = "Click_Pass_Preview";
    public static final String CLICK_PASS_PRODUCE_PREVIEW = "生成预览";
    public static final String CLICK_PASS_SEND_PREVIEW = "发送预览";

    /**
     * Non-final twin of CLICK_PASS_PREVIEW; its send tag reads differently from
     * CLICK_PASS_SEND_PREVIEW, so the two sets report different labels for sending.
     */
    public static String EVENT_CLICK_PASS_PREVIEW = "Click_Pass_Preview";
    /** 点击生成预览 */
    public static String TAG_CLICK_PREVIEW = "生成预览";
    /** 确认发送 */
    public static String TAG_CLICK_SEND = "确认发送";

    /**
     * Tags split passcards into sent and received.
     */
    public static String EVENT_CLICK_MY_PASS = "Click_My_Passcard";
    /** 发出的 */
    public static String TAG_MY_PASS_SENDED = "发出的";
    /** 收到的 */
    public static String TAG_MY_PASS_RECEIVED = "收到的";

    public static final String CLICK_ATTENDANCE_MANAGEMENT = "Click_Attendance_management";
    /**
     * Differs from CLICK_ATTENDANCE_MANAGEMENT by a space in place of an underscore, so
     * String.equals treats them as separate IDs.
     */
    public static String EVENT_CLICK_ATTENDANCE_MANAMEMENT = "Click_Attendance management";
    /** 点击考勤管理 */
    public static String TAG_CLICK_ATTENDEANCE = "点击";

    /**
     * Scan tags: the entry click, a QR code or AR.
     */
    public static String EVENT_CLICK_SCANNING_QRCODE = "Click_Scanning_QR_code";
    /** 点击扫一扫 */
    public static String TAG_SCANNING_QRCODE = "点击";
    /** 点击二维码 */
    public static String TAG_SCANNING_QR = "二维码";
    // 点击AR
    public static String TAG_SCANNING_AR = "AR";

    public static String EVENT_CLICK_QUICK_MESSAGE = "Click_Quick_message";
    /** 快捷入口 */
    public static String TAG_QUICK_MESSAGE = "点击";

    /** 首页的家政服务 */
    public static String CLICK_HOME_SERVICE = "Click_Home_service";
    /** 点击家政 */
    public static String TAG_CLICK_HOME_SERVICE = "点击";

    /**
     * Home-service category tags after the entry click.
     */
    public static String TAG_CLICK_HOME_SERVICE_ALL = "全部";

    public static String TAG_CLICK_HOME_SERVICE_LIGHT = "轻管家";
    public static String TAG_CLICK_HOME_SERVICE_SINGLE = "单约轻管家";
    public static String TAG_CLICK_HOME_SERVICE_CLOTHE = "衣柜收纳";
    public static String TAG_CLICK_HOME_SERVICE_DEEP_CLEAN = "深度清洁";

    /**
     * Same ID as EVENT_CLICK_PARKING_SERVICE, both non-final.
     */
    public static String CLICK_PARKING_SERVICE = "Click_Parking_service";
    public static String TAG_CLICK_PARKING_SERVICE = "点击";

    public static String CLICK_MY_ORDER = "Click_My_order";
    public static String TAG_MY_ORDER = "点击";

    public static String CLICK_BLACK_LIST = "Click_Black_list";
    /** 点击黑名单 */
    public static String TAG_MY_BLACK_LIST = "点击";

    /** 删除黑名单人 */
    public static String TAG_MY_BLACKLIST_DELETE = "删除";

    /**
     * Car tags for click, add, modify, delete and verify; TAG_ADD_CAR's text differs from
     * TAG_CLICK_ADD_CAR in the parking group.
     */
    public static String CLICK_MY_CAR = "Click_My_car";
    /** 点击我的车辆 */
    public static String TAG_MY_CAR = "点击";
    /** 添加车辆 */
    public static String TAG_ADD_CAR = "添加";

    public static String TAG_MODIFY_CAR = "修改";
    /** 删除车辆 */
    public static String TAG_DELETE_CAR = "删除";
    /** 停车车辆验证 */
    public static String TAG_VERIFY_CAR = "验证";

    /** 点击右上角帮助 */
    public static String CLICK_MAIN_HELP = "Click_Main_help";

    /** 点击右上角帮助 */
    public static String TAG_CLICK_MAIN_HELP = "点击";

    /** 积分事件 */
    public static String CLICK_SCORE = "Click_score";
    /** 积分入口 */
    public static String TAG_SCORE_ENTRANCE = " 积分入口";
    /** 积分记录 */
    public static String TAG_SCORE_RECORD = "积分记录";
    /** 积分任务 */
    public static String TAG_SCORE_TASK = "积分任务";

    /** 芝麻屋*/
    public static String CLICK_MYSPAGE = "Click_Myspace";
    /** 芝麻屋入口 */
    public static String TAG_MYSPACE_ENTRANCE = "芝麻屋入口";
    /** 上传头像 */
    public static String TAG_UPLOAD_PIC = "上传头像";
    /** 签名编辑*/
    public static String TAG_EDIT_SIGNALTURE = "个性签名编辑";
    /** 基本资料 */
    public static String TAG_EDIT_INFO = "基本资料编辑";
    /** 个人标签 */
    public static String TAG_EDIT_MARK = "个人标签编辑";
    /** 发布足迹 */
    public static String TAG_RELEASE_FOOTPRINT = "发布足迹";
    /** 关注列表 */
    public static String TAG_CONCERN_LIST = "关注列表";
    /** 芝麻粉列表 */
    public static String TAG_MYFANS_LIST = "芝麻粉列表";
    /** 喜欢列表*/
    public static String TAG_LIKE_LIST = "喜欢列表";

    /** 我的-入口 */
    public static String TAG_MY_SPACE_FROM_SESAME_STREET = "芝麻街-入口";
    /**
     * Entry tags telling whether the user's own space was reached from the street view or from the
     * my tab.
     */
    public static String TAG_MY_SPACE_FROM_MINE = "我的-入口";

    /** 点击他人人芝麻屋 */
    public static String CLICK_SPACE = "Click_Space";
    /** 点击他人芝麻屋-TA的资料 */
    public static String TAG_TA_OTHERINFO = "TA的资料";
    /** 点击他人芝麻屋-举报 */
    public static String TAG_TA_REPORT = "举报";
    /** 点击他人芝麻屋-拉黑 */
    public static String TAG_TA_BLACKLIST = "拉黑";
    /** 点击他人芝麻屋-留言 */
    public static String TAG_TA_MESSAGE = "留言";
    /** 点击他人芝麻屋-喜欢 */
    public static String TAG_TA_LIKE = "喜欢";
    /** 点击他人芝麻屋-关注 */
    public static String TAG_TA_FOLLOW = "关注";
    /**
     * Unfollow counterpart to TAG_TA_FOLLOW; TAG_FOLLOW_BASE_CLICKED plays the same role for the
     * street list.
     */
    public static String TAG_TA_BASE_FOLLOW = "取消关注";

    /** 点击个人足迹 */
    public static String CLICK_TRACK = "Click_Track";
    /** 点击个人足迹-赞*/
    public static String TAG_TA_ZAMBIA = "点赞";
    /** 点击个人足迹-回复*/
    public static String TAG_TA_REPLY = "评论";

    /** 点击消息*/
    public static String CLICK_MESSAGE = "Click_Message";
    /** 系统消息 */
    public static String TAG_SYSTEM_MESSAGE = "系统消息";
    /** 芝麻粉列表*/
    public static String TAG_MESSAGE_MYFANS = "芝麻粉列表";
    /** 喜欢列表*/
    public static String TAG_MESSAGE_LIKE = "喜欢列表";
    /** 来访列表*/
    public static String TAG_MESSAGE_COME = "来访列表";
    /** 评论列表*/
    public static String TAG_MESSAGE_REPLY = "评论消息";
    /** 消息通知*/
    public static String TAG_MESSAGE_NOTICE = "消息通知";
    /** 发送语音*/
    public static String TAG_MESSAGE_VOICE = "发送语音";
    /** 点击开门*/
    public static String TAG_MESSAGE_CLICK_OPEN_DOOR = "点击开门语音列表";
    /** 即时消息*/
    public static String TAG_MESSAGE_IM = "即时消息";
    /** 点击芝麻街里的服务人员 */
    public static String CLICK_SOCIAL_SERVICE_PEOPLE = "Click_Social_services_people";
    /** 点击tab */
    public static String TAG_SESAME_TAB_CLICKED = "点击tab";
    /** 点击筛选 */
    public static String TAG_FILTER_SEX = "筛选";
    /** 点击TA的芝麻屋 */
    public static String TAG_TO_SESAME_HOUSE = "点击TA的芝麻屋";
    /** 点击我的芝麻屋 */
    public static String TAG_TO_MY_SESAME_HOUSE = "点击我的芝麻屋";
    /** 点击喜欢*/
    public static String TAG_LIKE_CLICKED = "点击喜欢";
    /** 点击关注 */
    public static String TAG_FOLLOW_CLICKED = "点击关注";
    /** 点击取消关注 */
    public static String TAG_FOLLOW_BASE_CLICKED = "点击取消关注";
    /** 点击留言*/
    public static String TAG_MESSAGE_CLICKED = "点击留言";
    /** 点击搜索 */
    public static String TAG_SESAME_SEARCH = "点击搜索";
    /** 切换位置 */
    public static String TAG_LOCATION_PEOPLE = "切换位置";

    /** 点击芝麻街资讯 */
    public static String CLICK_SOCIAL_SERVICE_NEWS = "Click_Social_services_news";
    /** 查看足迹详情 */
    public static String TAG_FOOT_MARK_DETAILES_CLICKED = "查看足迹详情";
    /** 切换位置 */
    public static String TAG_LOCATION_CHANGED = "切换位置";

    /** 点击芝麻街发布动态 */
    public static String TAG_RELEASE_DYNAMIC_CLICKED = "点击发布";
    /** 点击发布动态 */
    public static String CLICK_PUBLISH_TRACK = "Click_Publish_track";
    /** 点击发布 */
    public static String TAG_TAB_RELEASE = "点击发布";
    /** 添加标签 */
    public static String TAG_TAB_LABEL = "添加标签";
    /** 添加位置 */
    public static String TAG_TAB_POSITION = "添加位置";
    /** 添加照片 */
    public static String TAG_TAB_PHOTO = "添加照片";
    /** 返回首页 */
    public static String TAG_TAB_SERVICE = "返回服务首页";
    /** 点击保存 */
    public static String TAG_TAB_COMMINT = "点击保存";

    /** 点击home主页 */
    public static String CLICK_HOME_TRACK = "Click_Home_track";
    /** 进入AR */
    public static String VIEW_AR = "View_AR";
    /** 进入information */
    public static String VIEW_INFORMATION = "View_information";

    public static String CLICK_HOME_TOPIC = "Click_Home_topic";
    /**
     * Third field holding Click_Main_Openbutton and the only non-final one, so it alone can be
     * reassigned at run time.
     */
    public static String CLICK_MAIN_OPEN_BUTTON = "Click_Main_Openbutton";

    /** 个人中心 */
    public static String CLICK_PERSONAL_CENTER = "Click_Personal_Center";

    /** 点击我的芝麻屋 */
    public static String TAG_CLICK_MY_HOME = "我的芝麻屋";
    /** 点击设置 */
    public static String TAG_CLICK_MY_SRTTING = "设置";
    /** 点击我的通行证 */
    public static String TAG_CLICK_MY_PASS = "我的通行证";
    /** 点击通行统计 */
    public static String TAG_CLICK_MY_PASS_COUNT = "通行统计";
    /** 点击账户余额 */
    public static String TAG_CLICK_MY_ACCOUNT = "账户余额";
    /** 点击代金卷 */
    public static String TAG_CLICK_MY_COUPON = "代金券";
    /** 点击积分 */
    public static String TAG_CLICK_MY_MARK = "积分";
    /** 点击我的钱包 */
    public static String TAG_CLICK_MY_WALLET = "我的钱包";
    /** 点击我的订单 */
    public static String TAG_CLICK_MY_ORDER = "我的订单";
    /** 点击我的钥匙 */
    public static String TAG_CLICK_MY_KEY = "我的钥匙";
    /** 点击车辆管理 */
    public static String TAG_CLICK_MY_CAR_MANAGER = "车辆管理";
    /** 点击报修查询 */
    public static String TAG_CLICK_MY_REPAIR = "报修查询";
    /** 点击帮助中心 */
    public static String TAG_CLICK_MY_HELP = "帮助中心";
    /** 点击分享好友 */
    public static String TAG_CLICK_MY_SHARE = "分享好友";
    /** 点击黑名单 */
    public static String TAG_CLICK_MY_BLACKLIST = "黑名单";

}
