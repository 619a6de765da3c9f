package com.evdenia.app.TrainPassNative;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}        
        // This class is non instantiable.        
        public static int exampleColor=2130968958;
        public static int exampleDimension=2130968959;
        public static int exampleDrawable=2130968960;
        public static int exampleString=2130968961;
    }

    public static final class color {

        private color() {}
        // This class is non instantiable.
        public static int gray_400=2131099799;
        public static int gray_600=2131099800;
        public static int light_blue_400=2131099852;
        public static int light_blue_600=2131099853;
        public static int primary_dark=2131100338;
        public static int white=2131100539;
    }

    public static final class drawable {

        private drawable() {}

        // This class is non instantiable.                
        public static int assets_alipay=2131230823;
        public static int assets_alipaycontract_alipay_contract_bg=2131230824;
        public static int assets_alipaycontract_alipay_contract_body_bg=2131230825;
        public static int assets_alipaycontract_alipay_contract_title=2131230826;
        public static int assets_alipaycontract_contract_tip=2131230827;
        public static int assets_alipaycontract_key=2131230828;
        public static int assets_alipaycontract_scan_code=2131230829;
        public static int assets_apartment_title=2131230830;
        public static int assets_apple=2131230831;
        public static int assets_arrow_back=2131230832;
        public static int assets_backgroundapartment=2131230833;
        public static int assets_backgroundapartmenthome=2131230834;
        public static int assets_backgroundmealallowance=2131230835;
        public static int assets_bannerpartyfee=2131230836;
        public static int assets_bglogin=2131230837;
        public static int assets_bgresetpassword=2131230838;
        public static int assets_birthdayallowancecardbg=2131230839;
        public static int assets_birthdayallowanceheaderbg=2131230840;
        public static int assets_breakfast=2131230841;
        public static int assets_bussite=2131230842;
        public static int assets_cancel=2131230843;
        public static int assets_canteenevaluationsummarybackground=2131230844;
        public static int assets_canteenicon=2131230845;
        public static int assets_checkin=2131230846;
        public static int assets_comment=2131230847;
        public static int assets_dailymenu=2131230848;
        public static int assets_decoratorcircle=2131230849;
        public static int assets_decoratornotrip=2131230850;
        public static int assets_decoratorpackage=2131230851;
        public static int assets_decoratorsquare=2131230852;
        public static int assets_defaultavatar=2131230853;
        public static int assets_developing=2131230854;
        public static int assets_dinner=2131230855;
        public static int assets_dolottery=2131230856;
        public static int assets_drivericon=2131230857;
        public static int assets_edit=2131230858;
        public static int assets_first=2131230859;
        public static int assets_fold=2131230860;
        public static int assets_home_apartmenttype=2131230861;
        public static int assets_home_authfacecollect=2131230862;
        public static int assets_home_authnocardpaybind=2131230863;
        public static int assets_home_authnocardpayunbind=2131230864;
        public static int assets_home_authonbehalf=2131230865;
        public static int assets_home_authwechatbind=2131230866;
        public static int assets_home_authwechatunbind=2131230867;
        public static int assets_home_awardlist=2131230868;
        public static int assets_home_bannerapartment=2131230869;
        public static int assets_home_bannerapartmentsmall=2131230870;
        public static int assets_home_bannercanteen=2131230871;
        public static int assets_home_bannercanteensmall=2131230872;
        public static int assets_home_bannerhotel=2131230873;
        public static int assets_home_bannerhotelsmall=2131230874;
        public static int assets_home_bannershop=2131230875;
        public static int assets_home_bannertravel=2131230876;
        public static int assets_home_bannertravelsmall=2131230877;
        public static int assets_home_catchup=2131230878;
        public static int assets_home_coupons=2131230879;
        public static int assets_home_crewbooking=2131230880;
        public static int assets_home_crewduty=2131230881;
        public static int assets_home_crewoff=2131230882;
        public static int assets_home_crewtransfer=2131230883;
        public static int assets_home_dailybooking=2131230884;
        public static int assets_home_directpay=2131230885;
        public static int assets_home_duty=2131230886;
        public static int assets_home_evaluation=2131230887;
        public static int assets_home_exhibition=2131230888;
        public static int assets_home_icon_alipay=2131230889;
        public static int assets_home_iconbankcard=2131230890;
        public static int assets_home_iconsingleapartment=2131230891;
        public static int assets_home_icontime=2131230892;
        public static int assets_home_info=2131230893;
        public static int assets_home_infohalf=2131230894;
        public static int assets_home_lottery=2131230895;
        public static int assets_home_mealapply=2131230896;
        public static int assets_home_mealmenu=2131230897;
        public static int assets_home_onbehalf=2131230898;
        public static int assets_home_popupbackground=2131230899;
        public static int assets_home_productorder=2131230900;
        public static int assets_home_qr=2131230901;
        public static int assets_home_servicing=2131230902;
        public static int assets_home_servicinghalf=2131230903;
        public static int assets_hotel_bill_cold_water=2131230904;
        public static int assets_hotel_bill_deposit=2131230905;
        public static int assets_hotel_bill_electricity=2131230906;
        public static int assets_hotel_bill_hot_water=2131230907;
        public static int assets_hotel_bill_other=2131230908;
        public static int assets_hotel_bill_room=2131230909;
        public static int assets_hotel_bill_water_electricity=2131230910;
        public static int assets_hotel_change_room=2131230911;
        public static int assets_hotel_check_out=2131230912;
        public static int assets_hotel_deposit=2131230913;
        public static int assets_hotel_depositupload=2131230914;
        public static int assets_hotel_home_bottom=2131230915;
        public static int assets_hotel_home_center=2131230916;
        public static int assets_hotel_home_top=2131230917;
        public static int assets_hotel_icon_home=2131230918;
        public static int assets_hotel_iconchecked=2131230919;
        public static int assets_hotel_iconclose=2131230920;
        public static int assets_hotel_iconmyaccount=2131230921;
        public static int assets_hotel_iconmyreview=2131230922;
        public static int assets_hotel_iconopen=2131230923;
        public static int assets_hotel_iconroomaccount=2131230924;
        public static int assets_hotel_iconuncheck=2131230925;
        public static int assets_hotel_pay_bill=2131230926;
        public static int assets_hotel_quick=2131230927;
        public static int assets_hotel_un_pay=2131230928;
        public static int assets_icbc=2131230929;
        public static int assets_icon_clean=2131230930;
        public static int assets_icon_right=2131230931;
        public static int assets_icon_shield=2131230932;
        public static int assets_iconapartment=2131230933;
        public static int assets_iconapproval=2131230934;
        public static int assets_iconavatar=2131230935;
        public static int assets_iconbuild=2131230936;
        public static int assets_iconbuilding=2131230937;
        public static int assets_iconbuildingblack=2131230938;
        public static int assets_iconcamera=2131230939;
        public static int assets_iconcar=2131230940;
        public static int assets_iconcheckcircleoutline=2131230941;
        public static int assets_iconchecked=2131230942;
        public static int assets_iconclear=2131230943;
        public static int assets_iconclock=2131230944;
        public static int assets_iconclose=2131230945;
        public static int assets_iconcontract=2131230946;
        public static int assets_icondefaultavatar=2131230947;
        public static int assets_iconempty=2131230948;
        public static int assets_iconevaluated=2131230949;
        public static int assets_iconfavorablecomment=2131230950;
        public static int assets_iconhighqualityreviews=2131230951;
        public static int assets_iconhotelmessage=2131230952;
        public static int assets_iconlaborunion=2131230953;
        public static int assets_iconlargen=2131230954;
        public static int assets_iconlist=2131230955;
        public static int assets_iconmap=2131230956;
        public static int assets_iconmapmarker=2131230957;
        public static int assets_iconmealmessage=2131230958;
        public static int assets_iconmealtrain=2131230959;
        public static int assets_iconnoinfo=2131230960;
        public static int assets_iconnotice=2131230961;
        public static int assets_iconprompt=2131230962;
        public static int assets_iconright=2131230963;
        public static int assets_iconrotation=2131230964;
        public static int assets_icons_icon_arrow_down=2131230965;
        public static int assets_icons_icon_arrow_up=2131230966;
        public static int assets_icons_icon_copy=2131230967;
        public static int assets_icons_icon_distribute=2131230968;
        public static int assets_icons_icon_manual=2131230969;
        public static int assets_icons_icon_map=2131230970;
        public static int assets_icons_icon_merchant=2131230971;
        public static int assets_icons_icon_qr_code=2131230972;
        public static int assets_icons_icon_refund=2131230973;
        public static int assets_icons_icon_search=2131230974;
        public static int assets_icons_icon_shop=2131230975;
        public static int assets_icons_icon_success=2131230976;
        public static int assets_icons_icon_time=2131230977;
        public static int assets_icons_icon_warn=2131230978;
        public static int assets_icons_iconmealcanteen=2131230979;
        public static int assets_iconscan=2131230980;
        public static int assets_iconsmile=2131230981;
        public static int assets_iconsubsidy=2131230982;
        public static int assets_iconsuccess=2131230983;
        public static int assets_iconuncheck=2131230984;
        public static int assets_iconusercircle=2131230985;
        public static int assets_iconwelfaremeal=2131230986;
        public static int assets_incomeexhibition=2131230987;
        public static int assets_info=2131230988;
        public static int assets_launchbackground=2131230989;
        public static int assets_leftdecorator=2131230990;
        public static int assets_light=2131230991;
        public static int assets_like=2131230992;
        public static int assets_liked=2131230993;
        public static int assets_logo=2131230994;
        public static int assets_lottery=2131230995;
        public static int assets_lotterychance=2131230996;
        public static int assets_lunch=2131230997;
        public static int assets_mall_car=2131230998;
        public static int assets_mall_category_tab_bg=2131230999;
        public static int assets_mall_cateringtabbgleft=2131231000;
        public static int assets_mall_cateringtabbgright=2131231001;
        public static int assets_mall_cateringtabsign=2131231002;
        public static int assets_mall_choiceness=2131231003;
        public static int assets_mall_customerservice=2131231004;
        public static int assets_mall_ehome=2131231005;
        public static int assets_mall_home=2131231006;
        public static int assets_mall_homepage_bg=2131231007;
        public static int assets_mall_homepage_fireworks=2131231008;
        public static int assets_mall_homepage_friendlybg=2131231009;
        public static int assets_mall_homepage_hearten=2131231010;
        public static int assets_mall_homepage_merchantsourcetype=2131231011;
        public static int assets_mall_homepage_modalopenscreen=2131231012;
        public static int assets_mall_homepage_notice=2131231013;
        public static int assets_mall_homepage_noticebg=2131231014;
        public static int assets_mall_homepage_rankingone=2131231015;
        public static int assets_mall_homepage_rankingtwo=2131231016;
        public static int assets_mall_homepage_tabbg=2131231017;
        public static int assets_mall_homepage_tabbgtwo=2131231018;
        public static int assets_mall_homepage_topbg=2131231019;
        public static int assets_mall_homepage_train=2131231020;
        public static int assets_mall_iconadd=2131231021;
        public static int assets_mall_iconchecked=2131231022;
        public static int assets_mall_iconcollect=2131231023;
        public static int assets_mall_iconcompany=2131231024;
        public static int assets_mall_iconcomplete=2131231025;
        public static int assets_mall_icondel=2131231026;
        public static int assets_mall_icondown=2131231027;
        public static int assets_mall_iconedit=2131231028;
        public static int assets_mall_iconend=2131231029;
        public static int assets_mall_iconfilter=2131231030;
        public static int assets_mall_iconintroduce=2131231031;
        public static int assets_mall_iconnew=2131231032;
        public static int assets_mall_iconnotstar=2131231033;
        public static int assets_mall_iconomit=2131231034;
        public static int assets_mall_iconphone=2131231035;
        public static int assets_mall_iconradio=2131231036;
        public static int assets_mall_iconreload=2131231037;
        public static int assets_mall_iconselect=2131231038;
        public static int assets_mall_iconstar=2131231039;
        public static int assets_mall_iconstart=2131231040;
        public static int assets_mall_iconstepclose=2131231041;
        public static int assets_mall_iconstepdone=2131231042;
        public static int assets_mall_iconstepwait=2131231043;
        public static int assets_mall_iconsub=2131231044;
        public static int assets_mall_icontraveledit=2131231045;
        public static int assets_mall_icontrunk=2131231046;
        public static int assets_mall_iconuncheck=2131231047;
        public static int assets_mall_iconunradio=2131231048;
        public static int assets_mall_iconup=2131231049;
        public static int assets_mall_iconwarning=2131231050;
        public static int assets_mall_link_jitrainshop=2131231051;
        public static int assets_mall_link_westrailtrain=2131231052;
        public static int assets_mall_privacy=2131231053;
        public static int assets_mall_radiochecked=2131231054;
        public static int assets_mall_radiodefault=2131231055;
        public static int assets_mall_shopicondefault=2131231056;
        public static int assets_mall_shoporder_qrcodebg=2131231057;
        public static int assets_mall_shoporder_waitpaybg=2131231058;
        public static int assets_mall_shoporder_waittimebg=2131231059;
        public static int assets_mall_shopping_couponbg=2131231060;
        public static int assets_mall_shopping_deletelistbg=2131231061;
        public static int assets_mall_shopping_iconcheck=2131231062;
        public static int assets_mall_shopping_iconchecked=2131231063;
        public static int assets_mall_shopping_received=2131231064;
        public static int assets_mall_shopping_receivedcouponbg=2131231065;
        public static int assets_mall_shopping_shoppingcartbg=2131231066;
        public static int assets_mall_shopping_usecouponbg=2131231067;
        public static int assets_mall_tabbgleft=2131231068;
        public static int assets_mall_tabbgright=2131231069;
        public static int assets_mall_ticket=2131231070;
        public static int assets_mall_travelproductconfirm=2131231071;
        public static int assets_marker=2131231072;
        public static int assets_meals_awardempty=2131231073;
        public static int assets_meals_basicallysatisfied=2131231074;
        public static int assets_meals_book=2131231075;
        public static int assets_meals_breakfastdisabled=2131231076;
        public static int assets_meals_breakfastselected=2131231077;
        public static int assets_meals_breakfastunselect=2131231078;
        public static int assets_meals_canteenevaluation=2131231079;
        public static int assets_meals_dietclassroom=2131231080;
        public static int assets_meals_dinnerdisabled=2131231081;
        public static int assets_meals_dinnerselected=2131231082;
        public static int assets_meals_dinnerunselect=2131231083;
        public static int assets_meals_dissatisfied=2131231084;
        public static int assets_meals_eatin=2131231085;
        public static int assets_meals_eatinselected=2131231086;
        public static int assets_meals_excellentcanteen=2131231087;
        public static int assets_meals_firstprize=2131231088;
        public static int assets_meals_gift=2131231089;
        public static int assets_meals_good=2131231090;
        public static int assets_meals_icon_canteen_evaluate=2131231091;
        public static int assets_meals_iconclock=2131231092;
        public static int assets_meals_iconpro=2131231093;
        public static int assets_meals_iconright=2131231094;
        public static int assets_meals_lunchdisabled=2131231095;
        public static int assets_meals_lunchselected=2131231096;
        public static int assets_meals_lunchunselect=2131231097;
        public static int assets_meals_mealallowance=2131231098;
        public static int assets_meals_negativecanteen=2131231099;
        public static int assets_meals_neutralcanteen=2131231100;
        public static int assets_meals_nightsnackdisabled=2131231101;
        public static int assets_meals_nightsnackselected=2131231102;
        public static int assets_meals_nightsnackunselect=2131231103;
        public static int assets_meals_positivecanteen=2131231104;
        public static int assets_meals_report=2131231105;
        public static int assets_meals_satisfied=2131231106;
        public static int assets_meals_secondprize=2131231107;
        public static int assets_meals_shipping=2131231108;
        public static int assets_meals_shippingselected=2131231109;
        public static int assets_meals_takeaway=2131231110;
        public static int assets_meals_takeawayselected=2131231111;
        public static int assets_meals_takedisabled=2131231112;
        public static int assets_meals_takeselected=2131231113;
        public static int assets_meals_takeunselect=2131231114;
        public static int assets_meals_unbasicallysatisfied=2131231115;
        public static int assets_meals_undissatisfied=2131231116;
        public static int assets_meals_ungood=2131231117;
        public static int assets_meals_unsatisfied=2131231118;
        public static int assets_mealsafety=2131231119;
        public static int assets_modal_icon_close=2131231120;
        public static int assets_modal_icon_face=2131231121;
        public static int assets_modal_icon_key=2131231122;
        public static int assets_modal_icon_scan=2131231123;
        public static int assets_modal_icon_title_icon=2131231124;
        public static int assets_modal_modal_bg=2131231125;
        public static int assets_negative=2131231126;
        public static int assets_nokey=2131231127;
        public static int assets_open=2131231128;
        public static int assets_order_address=2131231129;
        public static int assets_order_checkcircle=2131231130;
        public static int assets_order_empty=2131231131;
        public static int assets_order_icontrain=2131231132;
        public static int assets_order_mealicon=2131231133;
        public static int assets_order_orderbackground=2131231134;
        public static int assets_outcomeexhibition=2131231135;
        public static int assets_passengericon=2131231136;
        public static int assets_positive=2131231137;
        public static int assets_profilebackground=2131231138;
        public static int assets_rightdecorator=2131231139;
        public static int assets_second=2131231140;
        public static int assets_third=2131231141;
        public static int assets_title=2131231142;
        public static int assets_travel_iconhotel=2131231143;
        public static int assets_travel_icontel=2131231144;
        public static int assets_travel_logodomesticflight=2131231145;
        public static int assets_travel_logohotel=2131231146;
        public static int assets_travel_logotaxi=2131231147;
        public static int assets_unionpayicon=2131231148;
        public static int assets_wait=2131231149;
        public static int assets_watermark_taiyuan=2131231150;
        public static int assets_watermark_wlmq=2131231151;
        public static int assets_wechat=2131231152;
        public static int assets_wechatpay=2131231153;
        public static int dislike_icon=2131231229;
        public static int logo_no_outline=2131231628;
        public static int node_modules_bang88_reactnativeultimatelistview_src_downarrow=2131231727;
        public static int node_modules_reactnativecalendars_src_calendar_img_next=2131231728;
        public static int node_modules_reactnativecalendars_src_calendar_img_previous=2131231729;
        public static int node_modules_reactnativecalendars_src_img_down=2131231730;
        public static int node_modules_reactnativecalendars_src_img_up=2131231731;
        public static int node_modules_reactnativeelements_node_modules_reactnativeratings_dist_images_airbnbstar=2131231732;
        public static int node_modules_reactnativeelements_node_modules_reactnativeratings_dist_images_airbnbstarselected=2131231733;
        public static int node_modules_reactnativeelements_node_modules_reactnativeratings_dist_images_bell=2131231734;
        public static int node_modules_reactnativeelements_node_modules_reactnativeratings_dist_images_heart=2131231735;
        public static int node_modules_reactnativeelements_node_modules_reactnativeratings_dist_images_rocket=2131231736;
        public static int node_modules_reactnativeelements_node_modules_reactnativeratings_dist_images_star=2131231737;
        public static int node_modules_reactnavigation_elements_src_assets_backicon=2131231738;
        public static int node_modules_reactnavigation_elements_src_assets_backiconmask=2131231739;
        public static int shape_corner=2131231922;
        public static int splash_footer=2131231949;
    }

    public static final class id {
        private id() {}        
        // This class is non instantiable.   
        public static int adsFl=2131296355;
        public static int banner_container=2131296451;
        public static int bottomIcon=2131296474;
        public static int bottomRl=2131296476;
        public static int btn_native_creative=2131296486;
        public static int close=2131296527;
        public static int fl_content=2131296710;
        public static int fl_native=2131296712;
        public static int fl_splash=2131296715;
        public static int img_native_dislike=2131296777;
        public static int item_native_unified_ad_action_bt=2131296787;
        public static int item_native_unified_ad_action_iv=2131296788;
        public static int item_native_unified_ad_container_fl=2131296789;
        public static int item_native_unified_ad_des_tv=2131296790;
        public static int item_native_unified_ad_icon_iv=2131296791;
        public static int item_native_unified_ad_rl=2131296792;
        public static int item_native_unified_ad_title_tv=2131296793;
        public static int iv_native_ad_logo=2131296822;
        public static int iv_native_icon=2131296823;
        public static int iv_native_image=2131296824;
        public static int load_ad_landscape=2131297605;
        public static int load_ad_portrait=2131297606;
        public static int lv_dislike_custom=2131297609;
        public static int pb_load_more_progress=2131297966;
        public static int splash_container=2131298699;
        public static int splash_container_half_size=2131298700;
        public static int splash_half_size_image=2131298703;
        public static int splash_half_size_layout=2131298704;
        public static int tv_load_more_tip=2131298866;
        public static int tv_native_ad_desc=2131298871;
        public static int tv_native_ad_title=2131298872;
        public static int tv_personalize_prompt=2131298884;
        public static int tv_source_desc_layout=2131298893;
    }

    /**
     * Wrapper class for integer values.
     */
    public static final class integer {
        private integer() {}
        // This class is non instantiable.               
        public static int react_native_dev_server_port=2131361846;
    }

    public static final class layout {
        private layout() {}        
        // This class is non instantiable.           
        public static int activity_interstitial=2131492902;
        public static int activity_main=2131492903;
        public static int activity_splash=2131492905;
        public static int activity_splash_two=2131492906;
        public static int activity_video_content=2131492910;
        public static int banner_view=2131492915;
        public static int beizi_activity_splash=2131492916;
        public static int beizi_banner_view=2131492917;
        public static int dlg_dislike_custom=2131492940;
        public static int launch_screen=2131493170;
        public static int link_page_banner_view=2131493184;
        public static int load_more_view=2131493186;
        public static int ly_splash_activity=2131493221;
        public static int native_ad=2131493317;
    }

    public static final class mipmap {
        private mipmap() {}        
        // This class is non instantiable.        
        public static int logo=2131624059;
        public static int splash=2131624151;
    }

    /**
     * Wrapper class for string values.
     */
    public static final class string {
        private string() {}        
        // This class is non instantiable.	    
        public static int ALI_APPLET_APPID=2131820544;
        public static int APARTMENT=2131820545;
        public static int APP_KEY_UMENG_ANDROID=2131820546;
        public static int APP_KEY_UMENG_HARMONY=2131820547;
        public static int APP_KEY_UMENG_IOS=2131820548;
        public static int APP_SALT=2131820549;
        public static int APP_VERSION=2131820550;
        public static int BASE_HQ_URL=2131820551;
        public static int BASE_URL=2131820552;
        public static int HOST=2131820553;
        public static int INGREDIENT=2131820554;
        public static int MALL=2131820555;
        public static int ORG=2131820556;
        public static int TRAVEL=2131820557;
        public static int UMS_FACE_APP_ID=2131820558;
        public static int UMS_FACE_SDK_KEY=2131820559;
        public static int UNION_PAY_APP_ID=2131820560;
        public static int UNION_PAY_PLAN_ID=2131820561;
        public static int VEHICLE_BASE_URL=2131820562;
        public static int VEHICLE_PHOTO_BASE_URL=2131820563;
        public static int WECHAT_APPID=2131820564;
        public static int WECHAT_APPLET_ID=2131820565;
        public static int app_name=2131820623;
        public static int version=2131821239;
    }

    public static final class style {
        private style() {}        
        // This class is non instantiable.        
        public static int AppTheme=2131886092;
        public static int Widget_AppTheme_MyView=2131886944;
    }

    public static final class styleable {
        private styleable() {// This class is non instantiable.
        }        
        public static int BBannerView_exampleColor=0;
        public static int BBannerView_exampleDimension=1;
        public static int BBannerView_exampleDrawable=2;
        public static int BBannerView_exampleString=3;
        public static int[] BBannerView={2130968958, 2130968959, 2130968960, 2130968961};}

    public static final class xml {
        private xml() {}        
        // This class is non instantiable.        
        public static int config=2132017154;
        public static int file_paths=2132017156;
        public static int network_security_config=2132017165;}
}
