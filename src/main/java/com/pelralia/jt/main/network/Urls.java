/*
 * Holds the HTTP endpoint addresses the client uses, as public static String fields that need no
 * instance. Most point at one host and pick a server action with the mod, act and ctrl query
 * parameters. Later entries are built by appending an action name to one of the shared prefixes
 * ROOT, DIS or ImageROOT. Each prefix must be declared above the fields that use it, because Java
 * rejects a forward reference by simple name in a static initializer. Almost every field is a
 * compile-time constant, so its text is copied into the classes that read it, and those classes
 * must be recompiled after a change here.
 */
package com.pelralia.jt.main.network;

/**分销和主站的根路径分开*/
public class Urls {
    /**
     * These are full literal addresses rather than prefix-based ones. Each names its handler with
     * mod, act and ctrl, so entries that share mod and act, such as the dg_fls group below, differ
     * only in their ctrl value.
     */
    public final static String VIP = "http://apis.vendor.example/?mod=appapi&act=dg_vip&ctrl=upgrade";//vip中心
    public final static String BUYVIP = "http://apis.vendor.example/?mod=appapi&act=dg_payment&ctrl=vipRecharge"; //购买VIP
    public final static String BUYAGENT = "http://apis.vendor.example/?mod=appapi&act=dg_payment&ctrl=payment_dl";//申请代理
    public final static String BENEFITS = "http://apis.vendor.example/?mod=appapi&act=dg_fls&ctrl=index";//福利市场
    public final static String INCOME_ACCOUNT_MANAGE = "http://apis.vendor.example/?mod=appapi&act=dg_fls&ctrl=skzh";// 收款账户
    public final static String SIGN_DATA = "http://apis.vendor.example/?mod=appapi&act=dg_fls&ctrl=qiandao"; //签到首页数据
    public final static String SIGN_DETAIL = "http://apis.vendor.example/?mod=appapi&act=dg_fls&ctrl=qd_jl"; //签到详情
    public final static String VIP_CENTER = "http://apis.vendor.example/?mod=appapi&act=dg_fls&ctrl=mem_index";//Vip信息 第一次登陆的VIP收益数额 和  vip会返余额
    public final static String WITHDRAW_DATA = "http://apis.vendor.example/?mod=appapi&act=dg_new_tx&ctrl=index";//提现数据
    public final static String SIGN_OPERATE = "http://apis.vendor.example/?mod=appapi&act=dg_fls&ctrl=qd_doing";//签到操作
    public final static String WITHDRAW_OPERATE = "http://apis.vendor.example/?mod=appapi&act=dg_new_tx&ctrl=txDoing";//提现操作
    public final static String HIGHTQUANIMG = "http://apis.vendor.example/?mod=appapi&act=dg_new_jk&ctrl=tuwen";//高价圈获取图文列表
    public final static String AccountAssociation = "http://apis.vendor.example/?mod=appapi&act=dg_zhgl&ctrl=index";//账户关联
    public final static String CheckPhoneAssociation = "http://apis.vendor.example/?mod=appapi&act=dg_zhgl&ctrl=checkPhone";//检测手机号码
    public final static String VipAssociationBind = "http://apis.vendor.example/?mod=appapi&act=dg_zhgl&ctrl=ksgl";//vip绑定
    public final static String AssociationOperate = "http://apis.vendor.example/?mod=appapi&act=dg_zhgl&ctrl=hb_doing";//关联
    public final static String AssociationUnbindOperate = "http://apis.vendor.example/?mod=appapi&act=dg_zhgl&ctrl=jcgl";//解绑关联
    public final static String HightQuanGuangGao = "http://apis.vendor.example/?mod=appapi&act=dg_new_jk&ctrl=ggw";//高价圈广告位
    public final static String MainBottomImage = "http://apis.vendor.example/?mod=appapi&act=dg_new_jk&ctrl=foot";//主页底部图片
    public static final String PHONE_LOGIN = "http://apis.vendor.example/?mod=appapi&act=dg_login&ctrl=login";//电话登陆
    public static final String LOGIN_DETAIL = "http://apis.vendor.example/?mod=appapi&act=dg_login&ctrl=pic";//登陆页面底部数据
    public static final String GET_VERIFY_CODE = "http://apis.vendor.example/?mod=appapi&act=dg_login&ctrl=getcode";//获取验证码
    /**
     * Unlike its neighbours this one uses mod=mlt, the same mod as INVITEFRENDS and INVITENAMETIME
     * further down.
     */
    public static final String GOODSDETIALSSS = "http://apis.vendor.example/?mod=mlt&act=xrfl&ctrl=tburl";
    public static final String SHOPRETURNCLASSIFY = "http://apis.vendor.example/?mod=appapi&act=dg_new_jk&ctrl=cate"; //获取店铺返现二级分类
    public static final String TBFLSTUDY = "http://apis.vendor.example/?mod=wap&act=help&ctrl=course"; //淘宝返利教程
    public static final String GOODSDETAIL = "http://apis.vendor.example/?mod=appapi&act=yhq_goods&ctrl=goodsdetail";//获取优惠券商品详情
    public static final String ADDLINGQUANSTATUS = "http://apis.vendor.example/?mod=appapi&act=newgoods_detail&ctrl=click_yhq"; //统计用户点击领券行为
    /**
     * Shares mod and act with ADDLINGQUANSTATUS and differs only in ctrl, so the two constants
     * reach different handlers.
     */
    public static final String LINGQUANSTATUS = "http://apis.vendor.example/?mod=appapi&act=newgoods_detail&ctrl=lqss"; //统计用户点击领券行为
    public static final String GOODSLIST = "http://apis.vendor.example/?mod=appapi&act=yhq_goods&ctrl=yhq_goodslist";//获取优惠券商品
    /**
     * This constant and SHARECONTNE carry no ctrl parameter, so the request names only mod and
     * act.
     */
    public static final String CREATESHARE = "http://apis.vendor.example/?mod=appapi&act=goods_fenxiang";//优惠券的分享链接
    public static final String SHARECONTNE = "http://apis.vendor.example/?mod=appapi&act=fenxiang";//分享优惠券的文案链接
    public static final String GETPARTNERAPPLICATION = "http://apis.vendor.example/?mod=appapi&act=appHhr&ctrl=index";//获取申请合伙人需要的内容填写
    public static final String SENDPARTNERAPPLICATION = "http://apis.vendor.example/?mod=appapi&act=appHhr&ctrl=sqhhr";//提交申请合伙人需要的内容填写
    public static final String PARTNERCENTER = "http://apis.vendor.example/?mod=appapi&act=appHhr&ctrl=hhrIndex";//合作人中心
    public static final String STATEMENTINCOME = "http://apis.vendor.example/?mod=appapi&act=appHhr&ctrl=dl_list";//收益报表
    public static final String PARTNERCLASSIFY = "http://apis.vendor.example/?mod=appapi&act=appHhr&ctrl=getCate";//合伙人商品分类
    public static final String PARTNERGOODS = "http://apis.vendor.example/?mod=appapi&act=appHhr&ctrl=getGoods";//合伙人商品列表
    public static final String AGENTCENTER = "http://apis.vendor.example/?mod=new_share&act=agency&ctrl=dl_list";//代理中心
    public static final String APPLICATIONAGENT = "http://apis.vendor.example/?mod=new_share&act=agency&ctrl=index";//申请代理
    public static final String TSREDSET = "http://apis.vendor.example/?mod=mlt&act=qhb&ctrl=hbtx";//提现申请
    /**
     * Carries no mod parameter. It has the same form as ROOT and the HOMEPIC group below, which
     * also start directly with act=api.
     */
    public static final String FINDORDER = "http://apis.vendor.example/?act=api&ctrl=reorder";//找回订单
    public static final String AGENTORDER = "http://apis.vendor.example/?mod=new_share&act=agency&ctrl=dl_order";//代理订单
    public static final String USERICO = "http://apis.vendor.example/?mod=appapi&act=dg_userico";
    public static final String RULE = "http://apis.vendor.example/?mod=wap&act=help&ctrl=fenxiao";
    public static final String SCFLSTUDY = "http://apis.vendor.example/?mod=wap&act=shouTu&ctrl=scjc";
    public static final String JINGPINTUIJIAN = "http://apis.vendor.example/?mod=appapi&act=tj_goods";
    /**
     * Ends with an empty fnuo_id parameter, so the address is complete only once an id string is
     * appended. WAILIANURL uses the same pattern with gid, and HiDELOADURL with fnuo_id.
     */
    public static final String TBJS = "http://apis.vendor.example/?act=gototaobao&ctrl=js&fnuo_id=";
    public static final String WAILIANURL = "http://apis.vendor.example/?act=gototaobao&gid=";
    /**
     * The only address on another host and the only one over HTTPS. Its query string is a fixed
     * literal with no empty parameter at the end.
     */
    public static final String PCNETURL = "https://buyertrade.taobao.com/trade/itemlist/list_bought_items.htm?spm=875.7931836/B.a2226mz.8.TwK3Pc&t=20110530";
    public static final String PCORODER = "http://apis.vendor.example/?mod=appapi&act=jsorder&ctrl=html";
    public static final String HOMEPIC = "http://apis.vendor.example/?act=api&ctrl=getpic";
    public static final String HOMEGETTUWEN = "http://apis.vendor.example/?act=api&ctrl=gettuwen";
    public static final String POPHOMEGOODS = "http://apis.vendor.example/?act=api&ctrl=getkuang";
    public static final String BRANDCLASSIFY = "http://apis.vendor.example/?act=api&ctrl=getShopCates";
    /**
     * INVITE_FRIENDS, INVITEFRENDS and HERO all use ctrl=yqFriend, but they differ in mod or act,
     * so they are three separate endpoints despite the similar names.
     */
    public static final String INVITE_FRIENDS = "http://apis.vendor.example/?mod=appapi&act=yqhy&ctrl=yqFriend";//邀请好友
    public static final String INVITEFRENDS = "http://apis.vendor.example/?mod=mlt&act=xrfl&ctrl=yqFriend";//邀请好友列表
    public static final String INVITENAMETIME = "http://apis.vendor.example/?mod=mlt&act=xrfl&ctrl=yqdt";//邀请好友动态
    public static final String INVITE_FRIENDS_RANK = "http://apis.vendor.example/?mod=appapi&act=yqhy&ctrl=phb";//邀请好友排行榜
    /**
     * The name parameter is already percent-encoded in the literal. Encoding the whole string
     * again would turn each % into %25 and change the value the server receives.
     */
    public static final String SETAGREEMENT = "http://apis.vendor.example/?mod=wap&act=shouTu&name=%E7%94%A8%E6%88%B7%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE";
    /**
     * The bare host root, ending in a slash. search_goods and the dis_ fields append a query that
     * starts with ?act= to it, for example root plus ?act=fxapi&ctrl=fxzx. WK_DIS holds identical
     * text.
     */
    public static final String DIS= "http://apis.vendor.example/";
    public final static String SHOPALLGOODS = "http://apis.vendor.example/?mod=appapi&act=newgoods_detail&ctrl=dp_goods";//店铺全部商品
    public final static String SHOPDETAIL = "http://apis.vendor.example/?mod=appapi&act=newgoods_detail&ctrl=dp_index";//店铺简介
    public final static String STORELIST = "http://apis.vendor.example/?mod=wk&act=dg_shop&ctrl=shopList";//店铺列表
    /**
     * Left non-final, so it is not a constant and readers fetch it at run time instead of inlining
     * it. shake_url, webfanli and share_url copy its value once during class initialisation, and
     * assigning ImageROOT later leaves those three unchanged. It ends in act=, so a suffix such as
     * other&ctrl=invfriends1&name= fills act and adds ctrl and name.
     */
    public static String ImageROOT = "http://apis.vendor.example/?mod=wap&act=";//图片根路径
    public final static String METGORDER = "http://apis.vendor.example/?mod=appapi&act=appHhr&ctrl=myOrder";//我的订单(合伙人的)
    public final static String METEAM = "http://apis.vendor.example/?mod=appapi&act=appHhr&ctrl=myHhr";//我的下级(合伙人的)
    public final static String MEFANS = "http://apis.vendor.example/?mod=appapi&act=appHhr&ctrl=myFan";//我的粉丝(合伙人的)
    public final static String TEAMTGORDER = "http://apis.vendor.example/?mod=appapi&act=appHhr&ctrl=myteamOrder";//团队订单(合伙人的)
    public final static String HeroUpgradeCommission = "http://apis.vendor.example/?mod=appapi&act=appFamily&ctrl=teamUser";//团队销售业绩排行榜，英雄升级佣金排行
    public final static String HeroUpgradePerson = "http://apis.vendor.example/?mod=appapi&act=appFamily&ctrl=teamUserCount";//团队排行榜，英雄升级人数排行
    public final static String USEHELP = "http://apis.vendor.example/?mod=wap&act=help&ctrl=usehelp";//使用帮助
    public final static String HERO = "http://apis.vendor.example/?mod=appapi&act=appHhr&ctrl=yqFriend";//成为英雄
    public final static String HECHENGTGIMG = "http://apis.vendor.example/?mod=appapi&act=appHhr&ctrl=ercode";//合成推广二维码图片
    public final static String SENDORDER = "http://apis.vendor.example/?mod=appapi&act=tborder&ctrl=recordA";//提交淘宝返利订单
    public final static String HAIBAO = "http://apis.vendor.example/?mod=new_share&act=agency&ctrl=ssAnnual";//成为达人海报ssAnnual
    public final static String LIMITTITLE = "http://apis.vendor.example/?mod=appapi&act=dgmiaosha&ctrl=index";//限时特卖标题
    public final static String LIMITGOODS = "http://apis.vendor.example/?mod=appapi&act=dgmiaosha&ctrl=getgoods";//限时特卖商品
    public final static String NEWGOODSDETAIL = "http://apis.vendor.example/?mod=appapi&act=newgoods_detail&ctrl=index";//新版首页首页单个商品的详情
    public final static String HiDELOADURL = "http://apis.vendor.example/?mod=appapi&act=goods_fenxiang&ctrl=tdj&fnuo_id=";//海淘继续分享链接
    /**
     * Evaluated in declaration order during class initialisation, after ImageROOT above already
     * holds its value. share_url produces the same text, and both end in an empty name parameter
     * that needs a value appended.
     */
    public static final String shake_url = ImageROOT + "other&ctrl=invfriends1&name=";
    public static final String webfanli = ImageROOT + "help&ctrl=course";
    public static final String share_url = ImageROOT + "other&ctrl=invfriends1&name=";
    public static final String web_view_url = "http://apis.vendor.example/?mod=base&act=ordermessage&ctrl=getOrderMsg";
    /**
     * Ends in ctrl=, so each suffix appended below becomes the ctrl value; banner, for example, is
     * this prefix followed by getSlides. Because ROOT is a constant, those concatenations are
     * folded at compile time.
     */
    public final static String ROOT = "http://apis.vendor.example/?act=api&ctrl=";
    public static final String WK_DIS = "http://apis.vendor.example/";
    public static final String BILLS = "http://apis.vendor.example/?mod=gh&act=ghdy&ctrl=szDetail";


    /**
     * From here most fields are ROOT plus a ctrl name. Addresses that need another mod or act,
     * such as classify_two, add_goods and basesetting, are written out in full, because ROOT fixes
     * act=api with no mod.
     */
    public static final String banner = ROOT + "getSlides";
    public static final String mall = ROOT + "getmallalliance";
    public static final String mallclassify = ROOT + "getmallalliancecates";
    public static final String hot_search = ROOT + "getkeyword";
    /**
     * Built on DIS rather than ROOT because it needs act=atbapi instead of act=api, so its suffix
     * supplies both act and ctrl.
     */
    public static final String search_goods = DIS + "?act=atbapi&ctrl=getgoods";
    public static final String goods = ROOT + "getgoods";
    public static final String register = ROOT + "register";
    public static final String shakemessage = ROOT + "shakemessage";
    public static final String login = ROOT + "login";
    public static final String classify = ROOT + "getCates";
    public static final String classify_two = "http://apis.vendor.example/?mod=appapi&act=dg_new_jk&ctrl=two_cate";
    public static final String second_classsify = ROOT + "getCatesChild";
    public static final String add_classify = "http://apis.vendor.example/?mod=appapi&act=goods_cate&ctrl=getCates";
    public static final String message = ROOT + "getMsg";
    public static final String message_detail = ROOT + "getMsgDetail";//消息详情
    public static final String brand = ROOT + "getDp";
    public static final String app_url = ROOT + "is_app";
    public static final String get_order = ROOT + "getOrder"; //获取订单
    /**
     * Reaches act=api with ctrl=getcode. GET_VERIFY_CODE above uses the same ctrl under mod=appapi
     * and act=dg_login, so the two names point at different endpoints.
     */
    public static final String get_code = ROOT + "getcode"; //获取验证码
    public static final String three_login = ROOT + "threelogin"; //第三方登录
    public static final String bind_order = ROOT + "bindfourOrder"; //绑定订单
    public static final String vip_level = ROOT + "getUserLevel"; //VIP等级购买
    public static final String reset_pass = ROOT + "forgetPwd"; //重置密码
    public static final String add_goods = "http://apis.vendor.example/?mod=appapi&act=getgoods&ctrl=getgoods"; //获取宝贝
    public static final String info = ROOT + "getUserInfo";//获取个人信息
    public static final String top3 = ROOT + "getExtendtopthree";//获取前三名
    public static final String invitate = ROOT + "getpic";//获取邀请图片信息
    public static final String advertise = ROOT + "getstartpic";//获取广告
    public static final String check_code = ROOT + "checkcode";//登陆验证码检测
    public static final String taobao_return = ROOT + "gettaobaoUrl";//获取淘宝id
    public static final String version = ROOT + "checkversion";//检测版本
    public static final String share_title = ROOT + "getShareInfo";//获取分享标题
    public static final String his_baby = ROOT + "getfootmark";//获取历史宝贝
    public static final String add_foot = ROOT + "addfootmark";//添加历史宝贝
    public static final String integration = ROOT + "getIntegral";//我的积分
    public static final String updateuser = ROOT + "updateUser";//修改用户信息
    public static final String shake = ROOT + "shake";//摇一摇
    public static final String shakehis = ROOT + "shakerecord";//摇一摇
    public static final String area = ROOT + "getDistrict";//区
    public static final String city = ROOT + "getCity";//市
    public static final String province = ROOT + "getProvince";//省
    public static final String feedback = ROOT + "setideasBox";//反馈
    public static final String send_order = ROOT + "updateOrder";//补录订单
    public static final String my_invaite = ROOT + "getFirendOrder";//我的邀请所有的订单
    public static final String helper = ROOT + "gethelper";//帮助
    public static final String invited_count = ROOT + "InvitationAward";//我的邀请奖励
    public static final String my_favorite = ROOT + "getmylike";//我的收藏
    public static final String delete_like = ROOT + "deletemylike";//我的收藏删除
    public static final String add_like = ROOT + "addmylike";
    public static final String home_grid = ROOT + "getIcon";
    public static final String basesetting = "http://apis.vendor.example/?mod=appapi&act=appset&ctrl=getset";//APP基本设置
    /**
     * The dis_ group shares act=fxapi and differs only in ctrl. Each field is DIS followed by a
     * complete query string.
     */
    public static final String dis_center = DIS + "?act=fxapi&ctrl=fxzx";
    public static final String dis_income = DIS + "?act=fxapi&ctrl=sytj";
    public static final String dis_money = DIS + "?act=fxapi&ctrl=wdyj";
    public static final String dis_commission = DIS + "?act=fxapi&ctrl=yjly";
    public static final String dis_order = DIS + "?act=fxapi&ctrl=order";
    public static final String dis_qr = DIS + "?act=fxapi&ctrl=qrcode";
    public static final String dis_team = DIS + "?act=fxapi&ctrl=qdcy";
    /**
     * Shares mod and act with add_classify and differs from it only in its ctrl value.
     */
    public static final String dd_time = "http://apis.vendor.example/?mod=appapi&act=goods_cate&ctrl=dd_time";

}
