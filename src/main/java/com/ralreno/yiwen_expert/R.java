package com.ralreno.yiwen_expert;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;

        public static final int activity_vertical_margin=0x7f070001;

        public static final int bottom_bar_height=0x7f070003;

        public static final int thumbnail_imageview_size=0x7f070002;

        /**  标题Imageview左右Padding 
         */public static final int title_view_left_back_padding_left=0x7f070007;

        public static final int title_view_left_back_padding_right=0x7f070008;

        /**  高度 
         */public static final int top_menu_bar_height=0x7f070004;

        public static final int shutter_bottom_size=0x7f070005;

        public static final int album_header_bar_height=0x7f070006;

        public static final int album_header_btn_width=0x7f070009;

        /**  相册页面底部RootBar高度 
         */public static final int album_rooter_bar_height=0x7f07000a;

        /**  相册页面底部字体大小 
         */public static final int album_rooter_bar_text_size=0x7f07000b;

        public static final int videodetails_textsize_time=0x7f07000c;

        public static final int video_bottom_bar_height=0x7f07000d;

        public static final int pdetail_menu_height=0x7f07000e;

        public static final int audio_dialog_width=0x7f07000f;

        public static final int audio_dialog_height=0x7f070010;

        public static final int news_big_height=0x7f070011;

        public static final int news_total_width=0x7f070012;

        public static final int news_little_height=0x7f070013;

        public static final int news_little_bottom=0x7f070014;

        public static final int news_big_padding=0x7f070015;

        /**  登录界面中输入框的宽度 
         */public static final int login_input_width=0x7f070016;

        /**  登录界面中输入框的宽度 
         */public static final int login_input_layoutwidth=0x7f070017;

        public static final int login_input_layoutheight=0x7f070018;

        /**  登录界面中输入框左边填充 
         */public static final int login_input_paddingL=0x7f070019;

        public static final int weibo_bind_top=0x7f07001a;

        public static final int login_input_paddingLT=0x7f07001b;

        public static final int enter_emp_editpl=0x7f07001d;

        public static final int pic_nine_padding=0x7f07001c;

        public static final int personal_menu_itemwidth=0x7f07001e;

        /**  资料库张图片缩略图大小 
         */public static final int image_thumbnail_size=0x7f07001f;

        /**  相册缩略图画廊图像水平间距宽度 
         */public static final int image_thumbnail_spacing=0x7f070020;

        /**  相册缩略图画廊列之间的图像的水平间距宽度 
         */public static final int image_thumbnail_spacing_1=0x7f070021;

        public static final int popmenu_width=0x7f070022;

        public static final int popmenu_yoff=0x7f070023;

        public static final int dip2pix=0x7f070024;

        public static final int listviewmeasurelength=0x7f070025;

        public static final int listviewdrivierlength=0x7f070026;

        public static final int listviewmeasure_recommendlength=0x7f070027;

        public static final int height_10dp=0x7f070028;

        public static final int im_ad_height=0x7f070029;

        public static final int elasticscrollview_listview_padding_top=0x7f07002a;

        public static final int elasticscrollview_listview_padding_left=0x7f07002b;

        public static final int elasticscrollview_listview_padding_right=0x7f07002c;

        public static final int elasticscrollview_listview_padding_bottom=0x7f07002d;

        public static final int dp3=0x7f07002e;

        public static final int dp10=0x7f07002f;

        public static final int dp87=0x7f070030;

        public static final int dp8=0x7f070031;

        public static final int common_title_height=0x7f070032;

        public static final int blog_image_width=0x7f070034;

        public static final int blog_image_height=0x7f070033;

        public static final int app_im_msgbg_padding_top=0x7f070035;

        public static final int app_im_msgbg_padding_bottom=0x7f070036;

        public static final int app_im_msgbg_padding_short=0x7f070037;

        public static final int app_im_msgbg_padding_long=0x7f070038;

        public static final int app_im_msg_otherwidth=0x7f070039;

        public static final int public_account_list_item_width=0x7f07003a;

        public static final int public_account_list_item_height=0x7f07003b;

        public static final int height_top_filter_bar=0x7f07003c;

        public static final int font_huge=0x7f07003d;

        public static final int font_label=0x7f07003e;

        public static final int font_large=0x7f07003f;

        public static final int font_middle=0x7f070040;

        public static final int font_normal=0x7f070041;

        public static final int font_small=0x7f070042;

        public static final int border_large_weight=0x7f070043;

        public static final int border_weight=0x7f070047;

        public static final int height_bottom_button=0x7f070048;

        public static final int height_like_animation_height=0x7f070049;

        public static final int height_like_animation_move=0x7f07004a;

        public static final int height_like_animation_width=0x7f07004b;

        public static final int margin_vertical_page=0x7f07004c;

        public static final int height_avatar_normal=0x7f07004d;

        public static final int line_space_normal=0x7f07004e;

        public static final int height_top_tab_bar=0x7f07004f;

        public static final int height_form_item=0x7f070050;

        public static final int form_item_middle_margin_weight=0x7f070051;

        public static final int font_top_title=0x7f070046;

        public static final int font_button=0x7f070044;

        public static final int title_bar_height=0x7f070045;

        public static final int padding_text=0x7f070052;

        public static final int height_pop_menu_item=0x7f070053;

        public static final int indicator_right_padding=0x7f070054;

        public static final int indicator_corner_radius=0x7f070055;

        public static final int indicator_internal_padding=0x7f070056;

        public static final int header_footer_left_right_padding=0x7f070057;

        public static final int header_footer_top_bottom_padding=0x7f070058;

        public static final int header_footer_internal_padding=0x7f070059;

        public static final int m_player_title_height=0x7f07005a;

        public static final int m_player_title_margin_top=0x7f07005b;

        public static final int rbm_menu_width=0x7f07005c;

        public static final int rbm_item_padding_topbottom=0x7f07005d;

        public static final int rbm_item_padding_leftright=0x7f07005e;

        public static final int rbm_item_image_height=0x7f07005f;

        public static final int rbm_item_image_width=0x7f070060;

        public static final int rbm_item_text_size=0x7f070061;

        public static final int rbm_item_text_padding_left=0x7f070062;

        public static final int mall_catebory_bar_height=0x7f070063;

        public static final int mall_product_margin_left=0x7f070064;

        public static final int mall_product_margin_right=0x7f070065;

        public static final int mall_product_margin_eachother=0x7f070066;

        public static final int mall_product_list_divider_height=0x7f070067;

        public static final int mall_orderlist_width=0x7f070068;

        public static final int alphabet_size=0x7f070069;

        public static final int umeng_socialize_pad_window_height=0x7f07006a;

        public static final int umeng_socialize_pad_window_width=0x7f07006b;
    }

    public static final class drawable {
        public static final int about_bg=0x7f020000;

        public static final int achartengine=0x7f020001;

        public static final int add_at_constact=0x7f020002;

        public static final int add_content=0x7f020003;

        public static final int add_theme=0x7f020004;

        public static final int addgroupinit=0x7f020005;

        public static final int addicon_attention_contacts=0x7f020006;

        public static final int albumset_preselected=0x7f020007;

        public static final int albumset_selected=0x7f020008;

        public static final int app=0x7f020009;

        public static final int app_im_sys_message_listitem_bg=0x7f02000a;

        public static final int app_im_sys_message_listitem_bottom=0x7f02000b;

        /**  应用程序消息条目按钮 
         */public static final int app_im_sys_message_listitem_btn=0x7f02000c;

        public static final int app_im_sys_message_listitem_top=0x7f02000d;

        public static final int app_item_bg=0x7f02000e;

        public static final int app_item_bg_normal=0x7f02000f;

        public static final int app_mall_product_border=0x7f020010;

        public static final int appcenter_ad=0x7f020011;

        public static final int apph=0x7f020012;

        public static final int arg_picked=0x7f020013;

        public static final int arg_unpick=0x7f020014;

        public static final int arrow=0x7f020015;

        public static final int arrow_left=0x7f020016;

        public static final int arrow_right=0x7f020017;

        public static final int as_favorite=0x7f020018;

        public static final int as_setting=0x7f020019;

        public static final int as_setting_d=0x7f02001a;

        public static final int as_setting_n=0x7f02001b;

        public static final int as_share=0x7f02001c;

        public static final int audio_play=0x7f02001d;

        public static final int audio_play_l=0x7f02001e;

        public static final int avatar_img_loading=0x7f02001f;

        public static final int backmask=0x7f020020;

        public static final int baidu=0x7f020021;

        public static final int bbtn=0x7f020022;

        public static final int bg_appcenter_orgname=0x7f020023;

        public static final int bg_block_btn=0x7f020024;

        public static final int bg_bottom_btn=0x7f020025;

        public static final int bg_bottom_popupwindow=0x7f020026;

        public static final int bg_connections_item=0x7f020027;

        public static final int bg_contact_bubble_oncon=0x7f020028;

        public static final int bg_contact_bubble_sms=0x7f020029;

        public static final int bg_contact_card=0x7f02002a;

        public static final int bg_fc_noti=0x7f02002b;

        public static final int bg_im_menu=0x7f02002c;

        public static final int bg_im_menu_h=0x7f02002d;

        public static final int bg_im_menu_more=0x7f02002e;

        public static final int bg_im_menu_more_h=0x7f02002f;

        public static final int bg_im_menu_more_n=0x7f020030;

        public static final int bg_im_menu_sub=0x7f020031;

        public static final int bg_im_popmenu=0x7f020032;

        public static final int bg_im_popmenu_arrow=0x7f020033;

        public static final int bg_im_popmenu_divider=0x7f020034;

        public static final int bg_im_popmenu_h=0x7f020035;

        public static final int bg_im_speaker=0x7f020036;

        public static final int bg_im_speaker_h=0x7f020037;

        public static final int bg_im_speaker_n=0x7f020038;

        public static final int bg_input=0x7f020039;

        public static final int bg_intercom=0x7f02003a;

        public static final int bg_intercom_mem=0x7f02003b;

        public static final int bg_intercom_mem_item=0x7f02003c;

        public static final int bg_item_pr=0x7f02003d;

        public static final int bg_load=0x7f02003e;

        public static final int bg_login=0x7f02003f;

        public static final int bg_meeting_item_calling=0x7f020040;

        public static final int bg_meeting_item_incall=0x7f020041;

        public static final int bg_msg_incoming=0x7f020042;

        public static final int bg_msg_incoming_h=0x7f020043;

        public static final int bg_msg_incoming_n=0x7f020044;

        public static final int bg_msg_incoming_white=0x7f020045;

        public static final int bg_msg_incoming_white_h=0x7f020046;

        public static final int bg_msg_incoming_white_n=0x7f020047;

        public static final int bg_msg_outgoing=0x7f020048;

        public static final int bg_msg_outgoing_h=0x7f020049;

        public static final int bg_msg_outgoing_n=0x7f02004a;

        public static final int bg_rankings=0x7f02004b;

        public static final int bg_searchactivity_footer_bar_normal=0x7f02004c;

        public static final int bg_searchactivity_footer_bar_pressed=0x7f02004d;

        public static final int bg_searchactivity_list_text_pressed=0x7f02004e;

        public static final int bg_sip=0x7f02004f;

        public static final int bg_sip_head=0x7f020050;

        /**  StartDataPicker,imgaeview左边箭头底图 
         */public static final int bg_time_pick_left_arrow=0x7f020051;

        public static final int bg_time_pick_right_arrow=0x7f020052;

        /**  开始数据选取器的背景 
         */public static final int bg_time_picker=0x7f020053;

        public static final int bg_top_search_box=0x7f020054;

        public static final int bg_video_btn_h=0x7f020055;

        public static final int bg_video_btn_n=0x7f020056;

        public static final int bg_widget_imagetextshare_popupwindow=0x7f020057;

        public static final int bgquestionrate=0x7f020058;

        public static final int bm_bg=0x7f020059;

        public static final int bottle_voice_bg_normal=0x7f02005a;

        public static final int btn_back_02_selector=0x7f02005b;

        public static final int btn_back_home=0x7f02005c;

        public static final int btn_back_home_h=0x7f02005d;

        public static final int btn_back_home_n=0x7f02005e;

        public static final int btn_back_to_camera_normal=0x7f02005f;

        public static final int btn_back_to_camera_pressed=0x7f020060;

        public static final int btn_back_to_camera_selector=0x7f020061;

        public static final int btn_camera_all=0x7f020062;

        public static final int btn_camera_all_click=0x7f020063;

        public static final int btn_cancel=0x7f020064;

        public static final int btn_cancel_nor=0x7f020065;

        public static final int btn_cancel_sel=0x7f020066;

        public static final int btn_chat_or_invite=0x7f020067;

        public static final int btn_chat_or_invite_nor=0x7f020068;

        public static final int btn_chat_or_invite_sel=0x7f020069;

        public static final int btn_check_off_normal=0x7f02006a;

        public static final int btn_check_on_normal=0x7f02006b;

        public static final int btn_cp_menu_selector=0x7f02006c;

        public static final int btn_draw_eraser=0x7f02006d;

        public static final int btn_exit=0x7f02006e;

        public static final int btn_exit_nor=0x7f02006f;

        public static final int btn_exit_sel=0x7f020070;

        public static final int btn_flash_auto=0x7f020071;

        public static final int btn_flash_off=0x7f020072;

        public static final int btn_flash_on=0x7f020073;

        public static final int btn_flash_torch=0x7f020074;

        public static final int btn_im_blog=0x7f020075;

        public static final int btn_im_cameraimage=0x7f020076;

        public static final int btn_im_cancellation=0x7f020077;

        public static final int btn_im_circulation=0x7f020078;

        public static final int btn_im_closed=0x7f020079;

        public static final int btn_im_evaluation=0x7f02007a;

        public static final int btn_im_face=0x7f02007b;

        public static final int btn_im_fallback=0x7f02007c;

        public static final int btn_im_file=0x7f02007d;

        public static final int btn_im_flash=0x7f02007e;

        public static final int btn_im_forward=0x7f02007f;

        public static final int btn_im_getback=0x7f020080;

        public static final int btn_im_getlist=0x7f020081;

        public static final int btn_im_image=0x7f020082;

        public static final int btn_im_intercom=0x7f020083;

        public static final int btn_im_location=0x7f020084;

        public static final int btn_im_more=0x7f020085;

        public static final int btn_im_more_expand=0x7f020086;

        public static final int btn_im_more_expand_h=0x7f020087;

        public static final int btn_im_more_expand_n=0x7f020088;

        public static final int btn_im_more_h=0x7f020089;

        public static final int btn_im_more_n=0x7f02008a;

        public static final int btn_im_more_small=0x7f02008b;

        public static final int btn_im_more_small_h=0x7f02008c;

        public static final int btn_im_more_small_n=0x7f02008d;

        public static final int btn_im_music=0x7f02008e;

        public static final int btn_im_photo=0x7f02008f;

        public static final int btn_im_reminder=0x7f020090;

        public static final int btn_im_reopen=0x7f020091;

        public static final int btn_im_running_image=0x7f020092;

        public static final int btn_im_shake=0x7f020093;

        public static final int btn_im_sip=0x7f020094;

        public static final int btn_im_speaker=0x7f020095;

        public static final int btn_im_speaker_h=0x7f020096;

        public static final int btn_im_speaker_n=0x7f020097;

        public static final int btn_im_switch_to_accmenu=0x7f020098;

        public static final int btn_im_switch_to_accmenu_h=0x7f020099;

        public static final int btn_im_switch_to_accmenu_n=0x7f02009a;

        public static final int btn_im_switch_to_sendmsg=0x7f02009b;

        public static final int btn_im_switch_to_sendmsg_h=0x7f02009c;

        public static final int btn_im_switch_to_sendmsg_n=0x7f02009d;

        public static final int btn_im_text=0x7f02009e;

        public static final int btn_im_text_h=0x7f02009f;

        public static final int btn_im_text_n=0x7f0200a0;

        public static final int btn_im_video_conf=0x7f0200a1;

        public static final int btn_intercom_exit=0x7f0200a2;

        public static final int btn_intercom_exit_h=0x7f0200a3;

        public static final int btn_intercom_exit_n=0x7f0200a4;

        public static final int btn_intercom_hide=0x7f0200a5;

        public static final int btn_intercom_speak_h=0x7f0200a6;

        public static final int btn_intercom_speak_n=0x7f0200a7;

        /**  登录界面 
         */public static final int btn_login=0x7f0200a8;

        /**  登录页面的登陆按钮样式 
         */public static final int btn_login_normal=0x7f0200a9;

        public static final int btn_login_pressed=0x7f0200aa;

        public static final int btn_mas_send=0x7f0200ab;

        public static final int btn_mas_sms_mms_send_c=0x7f0200ac;

        public static final int btn_mas_sms_mms_send_n=0x7f0200ad;

        public static final int btn_music_send=0x7f0200ae;

        public static final int btn_none_popwindow=0x7f0200af;

        public static final int btn_org=0x7f0200b0;

        public static final int btn_photopage_top_bar_selector=0x7f0200b1;

        public static final int btn_play_vedio=0x7f0200b2;

        public static final int btn_play_vedio_b=0x7f0200b3;

        public static final int btn_popwindow=0x7f0200b4;

        public static final int btn_popwindow_button=0x7f0200b5;

        /**  popwindow的默认按钮样式 
         */public static final int btn_popwindow_button_normal=0x7f0200b6;

        public static final int btn_popwindow_button_pressed=0x7f0200b7;

        /**  popwindow的默认取消按钮样式 
         */public static final int btn_popwindow_cancel=0x7f0200b8;

        public static final int btn_popwindow_cancel_normal=0x7f0200b9;

        /**  popwindow的默认"Specialbutton"样式 
         */public static final int btn_popwindow_special=0x7f0200ba;

        /**  popwindow的默认"Specialbutton"样式 
         */public static final int btn_popwindow_special_normal=0x7f0200bb;

        public static final int btn_popwindow_special_pressed=0x7f0200bc;

        public static final int btn_question_cameraimage=0x7f0200bd;

        public static final int btn_question_cameraimage_press=0x7f0200be;

        public static final int btn_question_voice=0x7f0200bf;

        public static final int btn_question_voice_press=0x7f0200c0;

        public static final int btn_questionscan_code=0x7f0200c1;

        public static final int btn_questionscan_code_press=0x7f0200c2;

        public static final int btn_quick_reg_normal=0x7f0200c3;

        public static final int btn_quick_reg_pressed=0x7f0200c4;

        /**  注册页面的快速注册按钮样式 
         */public static final int btn_quick_register=0x7f0200c5;

        public static final int btn_reg_enter_info=0x7f0200c6;

        public static final int btn_save=0x7f0200c7;

        public static final int btn_save_h=0x7f0200c8;

        public static final int btn_save_n=0x7f0200c9;

        public static final int btn_scan_code=0x7f0200ca;

        public static final int btn_share=0x7f0200cb;

        public static final int btn_share_h=0x7f0200cc;

        public static final int btn_share_invite=0x7f0200cd;

        public static final int btn_share_invite_nor=0x7f0200ce;

        public static final int btn_share_invite_sel=0x7f0200cf;

        public static final int btn_share_n=0x7f0200d0;

        public static final int btn_shutter_camera=0x7f0200d1;

        public static final int btn_shutter_record=0x7f0200d2;

        public static final int btn_shutter_recording=0x7f0200d3;

        public static final int btn_shutter_video=0x7f0200d4;

        public static final int btn_shutter_video_click=0x7f0200d5;

        public static final int btn_sip_accept=0x7f0200d6;

        public static final int btn_sip_accept_h=0x7f0200d7;

        public static final int btn_sip_accept_n=0x7f0200d8;

        public static final int btn_sip_common=0x7f0200d9;

        public static final int btn_sip_common_h=0x7f0200da;

        public static final int btn_sip_common_n=0x7f0200db;

        public static final int btn_sip_hangup=0x7f0200dc;

        public static final int btn_sip_hangup_h=0x7f0200dd;

        public static final int btn_sip_hangup_n=0x7f0200de;

        public static final int btn_stop_red=0x7f0200df;

        public static final int btn_stop_red_click=0x7f0200e0;

        public static final int btn_switch=0x7f0200e1;

        public static final int btn_switch_off=0x7f0200e2;

        public static final int btn_switch_on=0x7f0200e3;

        public static final int btn_time_edit=0x7f0200e4;

        /**  StartDataPicker,查询按钮样式 
         */public static final int btn_time_query=0x7f0200e5;

        public static final int btn_time_query_press=0x7f0200e6;

        public static final int btn_video_hangup=0x7f0200e7;

        public static final int btn_video_hangup_h=0x7f0200e8;

        public static final int btn_video_hangup_n=0x7f0200e9;

        public static final int btn_wb_back=0x7f0200ea;

        public static final int btn_wb_back_h=0x7f0200eb;

        public static final int btn_wb_back_n=0x7f0200ec;

        public static final int button_add=0x7f0200ed;

        public static final int button_add_h=0x7f0200ee;

        public static final int button_add_l=0x7f0200ef;

        public static final int button_bottom_question_background=0x7f0200f0;

        public static final int button_bottom_question_blue=0x7f0200f1;

        public static final int button_bottom_question_grey=0x7f0200f2;

        public static final int button_call=0x7f0200f3;

        public static final int button_call_h=0x7f0200f4;

        public static final int button_call_l=0x7f0200f5;

        public static final int button_click=0x7f0200f6;

        public static final int button_delete=0x7f0200f7;

        public static final int button_delete_h=0x7f0200f8;

        public static final int button_delete_l=0x7f0200f9;

        public static final int button_hungup=0x7f0200fa;

        public static final int button_hungup_h=0x7f0200fb;

        public static final int button_hungup_l=0x7f0200fc;

        public static final int button_normal=0x7f0200fd;

        public static final int button_sip_call=0x7f0200fe;

        public static final int button_sip_call_h=0x7f0200ff;

        public static final int button_sip_call_l=0x7f020100;

        public static final int button_v2_normal=0x7f020101;

        public static final int buyinstalled=0x7f020102;

        public static final int buyinstalled_bg=0x7f020103;

        public static final int call_quality_indicator_0=0x7f020104;

        public static final int call_quality_indicator_1=0x7f020105;

        public static final int call_quality_indicator_2=0x7f020106;

        public static final int call_quality_indicator_3=0x7f020107;

        public static final int call_state_ringing_default=0x7f020108;

        public static final int camera_crop_height=0x7f020109;

        public static final int camera_crop_width=0x7f02010a;

        public static final int cancel_send_audio=0x7f02010b;

        public static final int category_line=0x7f02010c;

        public static final int category_title_bg=0x7f02010d;

        public static final int check_box=0x7f02010e;

        public static final int check_disabled_icon=0x7f02010f;

        public static final int check_icon=0x7f020110;

        public static final int check_select_icon=0x7f020111;

        public static final int check_un_select_icon=0x7f020112;

        public static final int checkbox=0x7f020113;

        public static final int checkbox_nor=0x7f020114;

        public static final int checkbox_sel=0x7f020115;

        public static final int child_bg=0x7f020116;

        public static final int choose_contact_bg=0x7f020117;

        public static final int choose_contacts=0x7f020118;

        public static final int circle=0x7f020119;

        public static final int circle_bk=0x7f02011a;

        public static final int circle_gray=0x7f02011b;

        public static final int circle_red=0x7f02011c;

        public static final int cnf_button_add=0x7f02011d;

        public static final int cnf_button_delete=0x7f02011e;

        public static final int cnf_button_hungup=0x7f02011f;

        public static final int cnf_choose_contact=0x7f020120;

        public static final int cnf_net_mobile=0x7f020121;

        public static final int cnf_normal_phone=0x7f020122;

        public static final int coll_map=0x7f020123;

        public static final int color_white_yellow=0x7f020124;

        public static final int common_gray_button_normal=0x7f020125;

        public static final int common_gray_button_pressed=0x7f020126;

        public static final int common_title_bg=0x7f020127;

        public static final int conf_status_paused=0x7f020128;

        public static final int conf_unhook=0x7f020129;

        public static final int conf_video=0x7f02012a;

        public static final int contact_btn_left_nor=0x7f02012b;

        public static final int contact_btn_left_sel=0x7f02012c;

        public static final int contact_btn_left_selector=0x7f02012d;

        public static final int contact_btn_right_nor=0x7f02012e;

        public static final int contact_btn_right_sel=0x7f02012f;

        public static final int contact_btn_right_selector=0x7f020130;

        public static final int contact_btn_title_nor=0x7f020131;

        public static final int contact_btn_title_sel=0x7f020132;

        public static final int contact_btn_title_selector=0x7f020133;

        public static final int contact_clicked=0x7f020134;

        public static final int contact_nomal=0x7f020135;

        public static final int contact_text_color=0x7f020136;

        public static final int contacts_dist1=0x7f020137;

        public static final int contacts_dist2=0x7f020138;

        public static final int contatc_detail_vline=0x7f020139;

        public static final int content_area=0x7f02013a;

        public static final int content_border=0x7f02013b;

        public static final int cp_menu_btn_bg=0x7f02013c;

        public static final int cp_menu_btn_disabled_bg=0x7f02013d;

        public static final int cp_menu_btn_pressed_bg=0x7f02013e;

        public static final int crayon=0x7f02013f;

        public static final int custom_dialog_bg=0x7f020140;

        public static final int custom_dialog_control_panel=0x7f020141;

        public static final int db_att=0x7f020142;

        public static final int db_attention=0x7f020143;
    }

}
