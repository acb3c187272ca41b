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
        public static final int db_attention_d=0x7f020144;
        public static final int db_for=0x7f020145;
        public static final int db_forward=0x7f020146;
        public static final int db_forward_d=0x7f020147;
        public static final int db_sav=0x7f020148;
        public static final int db_savetolocal=0x7f020149;
        public static final int db_savetolocal_attention=0x7f02014a;
        public static final int db_savetolocal_d=0x7f02014b;
        public static final int dc_info=0x7f02014c;
        public static final int default_avatar=0x7f02014d;
        public static final int default_image=0x7f02014e;
        public static final int default_image_crack=0x7f02014f;
        public static final int default_ptr_flip_bottom=0x7f020150;
        public static final int default_ptr_flip_top=0x7f020151;
        public static final int default_ptr_rotate=0x7f020152;
        public static final int defaultpic=0x7f020153;
        public static final int del_avatar_icon=0x7f020154;
        /** 删除公告
         */
        public static final int delete_bulletin=0x7f020155;
        public static final int divider=0x7f020156;
        public static final int downbutton_corne=0x7f020157;
        public static final int downloading=0x7f020158;
        /** 画板颜色1
         */
        public static final int draw_color1=0x7f020159;
        public static final int draw_color1_k=0x7f02015a;
        public static final int draw_color1_n=0x7f02015b;
        /** 画板颜色2
         */
        public static final int draw_color2=0x7f02015c;
        public static final int draw_color2_k=0x7f02015d;
        public static final int draw_color2_n=0x7f02015e;
        /** 画板颜色3
         */
        public static final int draw_color3=0x7f02015f;
        public static final int draw_color3_k=0x7f020160;
        public static final int draw_color3_n=0x7f020161;
        /** 画板颜色4
         */
        public static final int draw_color4=0x7f020162;
        public static final int draw_color4_k=0x7f020163;
        public static final int draw_color4_n=0x7f020164;
        /** 画板颜色5
         */
        public static final int draw_color5=0x7f020165;
        public static final int draw_color5_k=0x7f020166;
        public static final int draw_color5_n=0x7f020167;
        /** 画板颜色6
         */
        public static final int draw_color6=0x7f020168;
        public static final int draw_color6_k=0x7f020169;
        public static final int draw_color6_n=0x7f02016a;
        public static final int draw_eraser_nor=0x7f02016b;
        public static final int draw_eraser_sel=0x7f02016c;
        public static final int drawbackbtnx=0x7f02016d;
        /** 绘板内部图标
         */
        public static final int drawbackgroundbtn=0x7f02016e;
        public static final int drawbottombar=0x7f02016f;
        public static final int drawcasualcolorbtn=0x7f020170;
        public static final int drawcasualcrayonbtn=0x7f020171;
        public static final int drawcasualmarkerbtn=0x7f020172;
        public static final int draweraserbtn=0x7f020173;
        public static final int drawgraphicbtn=0x7f020174;
        public static final int drawhomebtn=0x7f020175;
        public static final int drawhomecbtn=0x7f020176;
        public static final int drawpicbtn=0x7f020177;
        public static final int drawredobtn=0x7f020178;
        public static final int drawsavebtn=0x7f020179;
        public static final int drawsavecbtn=0x7f02017a;
        public static final int drawsavex=0x7f02017b;
        public static final int drawstickerbtn=0x7f02017c;
        public static final int drawundobtn=0x7f02017d;
        public static final int drawupbar=0x7f02017e;
        public static final int drawvisiblebtn=0x7f02017f;
        public static final int drawwordsbtn=0x7f020180;
        public static final int edit_img_bg_1=0x7f020181;
        public static final int edit_img_bg_2=0x7f020182;
        public static final int edit_img_blue=0x7f020183;
        public static final int edit_img_blue_selected=0x7f020184;
        public static final int edit_img_enrase=0x7f020185;
        public static final int edit_img_enrase_selected=0x7f020186;
        public static final int edit_img_palette=0x7f020187;
        public static final int edit_img_red=0x7f020188;
        public static final int edit_img_red_selected=0x7f020189;
        public static final int edit_img_yellow=0x7f02018a;
        public static final int edit_img_yellow_selected=0x7f02018b;
        public static final int edit_text_cursor=0x7f02018c;
        public static final int egg_status_calling_gif=0x7f02018d;
        public static final int enter_busi_open_step_focus=0x7f02018e;
        public static final int enter_busi_open_step_unfocus=0x7f02018f;
        public static final int enter_creator=0x7f020190;
        public static final int enter_dept_edit_pressed=0x7f020191;
        public static final int enter_edit_btn_selector=0x7f020192;
        public static final int enter_edit_icon=0x7f020193;
        public static final int enter_noti=0x7f020194;
        public static final int eraser=0x7f020195;
        public static final int eraser1=0x7f020196;
        public static final int eraser2=0x7f020197;
        public static final int error=0x7f020198;
        public static final int f_bg_lockpattern=0x7f020199;
        public static final int face_delete=0x7f02019a;
        public static final int favorites_empty_favorites_icon=0x7f02019b;
        public static final int fc_bgd_relatly_line=0x7f02019c;
        public static final int fc_but_finish_bg=0x7f02019d;
        public static final int fc_but_send_bg_h=0x7f02019e;
        public static final int fc_but_send_bg_n=0x7f02019f;
        public static final int fc_camera_default=0x7f0201a0;
        public static final int fc_comment_n=0x7f0201a1;
        public static final int fc_comment_p=0x7f0201a2;
        public static final int fc_comment_selector=0x7f0201a3;
        public static final int fc_comment_up=0x7f0201a4;
        public static final int fc_comment_up_bg=0x7f0201a5;
        public static final int fc_comment_up_bg_nomal=0x7f0201a6;
        public static final int fc_comment_up_bg_pressed=0x7f0201a7;
        public static final int fc_comment_up_normal=0x7f0201a8;
        public static final int fc_comment_up_pressed=0x7f0201a9;
        public static final int fc_detele_cancelbtn_nor=0x7f0201aa;
        public static final int fc_detele_cancelbtn_pressed=0x7f0201ab;
        public static final int fc_image_data_select=0x7f0201ac;
        public static final int fc_list_item_bg_pressed=0x7f0201ad;
        public static final int fc_msg_item_bg=0x7f0201ae;
        public static final int fc_no_select_image=0x7f0201af;
        public static final int fc_select_defalt=0x7f0201b0;
        public static final int fc_select_image=0x7f0201b1;
        public static final int fc_select_image_remove=0x7f0201b2;
        public static final int fc_up_n=0x7f0201b3;
        public static final int fc_up_p=0x7f0201b4;
        public static final int fc_up_selector=0x7f0201b5;
        public static final int file_back=0x7f0201b6;
        public static final int file_back_nor=0x7f0201b7;
        public static final int file_back_sel=0x7f0201b8;
        public static final int file_doc=0x7f0201b9;
        public static final int file_folder=0x7f0201ba;
        public static final int file_img=0x7f0201bb;
        public static final int file_music=0x7f0201bc;
        public static final int file_pdf=0x7f0201bd;
        public static final int file_ppt=0x7f0201be;
        public static final int file_rar=0x7f0201bf;
        public static final int file_txt=0x7f0201c0;
        public static final int file_unknown=0x7f0201c1;
        public static final int file_xls=0x7f0201c2;
        public static final int filter_black=0x7f0201c3;
        public static final int filter_gaoqing=0x7f0201c4;
        public static final int filter_huaijiu=0x7f0201c5;
        public static final int filter_hushui=0x7f0201c6;
        public static final int filter_rixi=0x7f0201c7;
        public static final int filter_source=0x7f0201c8;
        public static final int filter_sumiao=0x7f0201c9;
        public static final int filter_take_photo=0x7f0201ca;
        public static final int findexpert_right=0x7f0201cb;
        public static final int findexpert_right_press=0x7f0201cc;
        public static final int focus_focus_failed=0x7f0201cd;
        public static final int focus_focused=0x7f0201ce;
        public static final int focus_focusing=0x7f0201cf;
        public static final int friendcircle_comment_bg=0x7f0201d0;
        public static final int friendcircle_icon=0x7f0201d1;
        public static final int gg_ic_video_play=0x7f0201d2;
        public static final int gg_ic_video_play_on=0x7f0201d3;
        public static final int gradient_root=0x7f0201d4;
        public static final int graphic_diamond=0x7f0201d5;
        public static final int graphic_hexagon=0x7f0201d6;
        /** 绘板内部图标
         */
        public static final int graphic_line=0x7f0201d7;
        public static final int graphic_oval=0x7f0201d8;
        public static final int graphic_pentagon=0x7f0201d9;
        public static final int graphic_polygon=0x7f0201da;
        public static final int graphic_rectangle=0x7f0201db;
        public static final int graphic_righttriangle=0x7f0201dc;
        public static final int graphic_roundedrectangle=0x7f0201dd;
        public static final int graphic_star=0x7f0201de;
        public static final int graphic_triangle=0x7f0201df;
        public static final int graphictextcolor=0x7f0201e0;
        public static final int graphictextgraphic=0x7f0201e1;
        public static final int graphictextsize=0x7f0201e2;
        public static final int graphictextstroke=0x7f0201e3;
        public static final int graybg=0x7f0201e4;
        public static final int gridview_item_border=0x7f0201e5;
        public static final int gridview_item_border_selected=0x7f0201e6;
        public static final int gridview_list_selector=0x7f0201e7;
        public static final int group_bg=0x7f0201e8;
        public static final int group_item_arrow=0x7f0201e9;
        public static final int group_settings_rename_selector=0x7f0201ea;
        public static final int group_settings_rename_selector_bottom=0x7f0201eb;
        public static final int group_settings_rename_selector_bottom_line=0x7f0201ec;
        public static final int group_settings_rename_selector_double_line=0x7f0201ed;
        public static final int group_settings_rename_selector_mid=0x7f0201ee;
        public static final int group_settings_rename_selector_none=0x7f0201ef;
        public static final int group_settings_rename_selector_top=0x7f0201f0;
        public static final int group_settings_rename_selector_top_line=0x7f0201f1;
        public static final int groupappbg=0x7f0201f2;
        public static final int groupappindicator=0x7f0201f3;
        public static final int groupchat=0x7f0201f4;
        public static final int groupchat_h=0x7f0201f5;
        public static final int groupchat_l=0x7f0201f6;
        public static final int groupren=0x7f0201f7;
        public static final int grouprenbg=0x7f0201f8;
        public static final int groupset=0x7f0201f9;
        public static final int groupset_h=0x7f0201fa;
        public static final int groupset_l=0x7f0201fb;
        public static final int gv_slip_1=0x7f0201fc;
        public static final int gv_slip_2=0x7f0201fd;
        public static final int gv_slip_3=0x7f0201fe;
        public static final int h_ic_orderlist=0x7f0201ff;
        public static final int h_ic_orderlist_h=0x7f020200;
        public static final int h_ic_orderlist_n=0x7f020201;
        public static final int h_ic_product_default=0x7f020202;
        public static final int have_new_effect_flag=0x7f020203;
        public static final int head_901=0x7f020204;
        public static final int head_localcontact=0x7f020205;
        public static final int head_mycustomer=0x7f020206;
        public static final int head_mygroup=0x7f020207;
        public static final int head_myservice=0x7f020208;
        public static final int head_myteam=0x7f020209;
        public static final int head_publicaccount=0x7f02020a;
        public static final int headpic_bg=0x7f02020b;
        public static final int home_radio_button_tab1=0x7f02020c;
        public static final int home_radio_button_tab2=0x7f02020d;
        public static final int home_radio_button_tab3=0x7f02020e;
        public static final int home_radio_button_tab4=0x7f02020f;
        public static final int home_radio_button_tab5=0x7f020210;
        public static final int home_radio_button_tab6=0x7f020211;
        public static final int hongbao_bg=0x7f020212;
        public static final int hongbao_center_item=0x7f020213;
        public static final int hongbao_head=0x7f020214;
        public static final int hongbaoalert_close=0x7f020215;
        public static final int hoverb=0x7f020216;
        public static final int ic_about=0x7f020217;
        public static final int ic_add_attention=0x7f020218;
        public static final int ic_add_circle_space=0x7f020219;
        public static final int ic_add_contact=0x7f02021a;
        public static final int ic_add_contact_h=0x7f02021b;
        public static final int ic_add_contact_n=0x7f02021c;
        public static final int ic_affiche_new=0x7f02021d;
        public static final int ic_back=0x7f02021e;
        public static final int ic_back_nor=0x7f02021f;
        public static final int ic_back_sel=0x7f020220;
        public static final int ic_blog_add=0x7f020221;
        public static final int ic_blog_add_temp=0x7f020222;
        public static final int ic_blog_edit=0x7f020223;
        public static final int ic_blog_more=0x7f020224;
        public static final int ic_blog_noticewho=0x7f020225;
        public static final int ic_blog_setright=0x7f020226;
        public static final int ic_blog_topictype=0x7f020227;
        public static final int ic_but2_bg_nor=0x7f020228;
        public static final int ic_but_face_bg=0x7f020229;
        public static final int ic_but_face_bg_h=0x7f02022a;
        public static final int ic_but_face_bg_n=0x7f02022b;
        public static final int ic_but_send_bg=0x7f02022c;
        public static final int ic_but_send_bg_h=0x7f02022d;
        public static final int ic_but_send_bg_n=0x7f02022e;
        public static final int ic_call_quality_average=0x7f02022f;
        public static final int ic_call_quality_excellent=0x7f020230;
        public static final int ic_call_quality_poor=0x7f020231;
        public static final int ic_camera=0x7f020232;
        public static final int ic_camera_h=0x7f020233;
        public static final int ic_camera_n=0x7f020234;
        public static final int ic_camera_top_bar_flash_auto_click=0x7f020235;
        public static final int ic_camera_top_bar_flash_auto_normal=0x7f020236;
        public static final int ic_camera_top_bar_flash_off_click=0x7f020237;
        public static final int ic_camera_top_bar_flash_off_normal=0x7f020238;
        public static final int ic_camera_top_bar_flash_on_click=0x7f020239;
        public static final int ic_camera_top_bar_flash_on_normal=0x7f02023a;
        public static final int ic_camera_top_bar_flash_torch_click=0x7f02023b;
        public static final int ic_camera_top_bar_flash_torch_normal=0x7f02023c;
        public static final int ic_camera_top_bar_my_center=0x7f02023d;
        public static final int ic_camera_top_bar_my_center_normal=0x7f02023e;
        public static final int ic_camera_top_bar_my_center_pressed=0x7f02023f;
        public static final int ic_camera_top_bar_setting=0x7f020240;
        public static final int ic_camera_top_bar_setting_click=0x7f020241;
        public static final int ic_camera_top_bar_setting_normal=0x7f020242;
        public static final int ic_camera_top_bar_sw_camera=0x7f020243;
        public static final int ic_camera_top_bar_sw_camera_click=0x7f020244;
        public static final int ic_camera_top_bar_sw_camera_normal=0x7f020245;
        public static final int ic_circle_space_h=0x7f020246;
        public static final int ic_circle_space_n=0x7f020247;
        public static final int ic_collapse=0x7f020248;
        public static final int ic_create_group=0x7f020249;
        public static final int ic_departmental_rankings=0x7f02024a;
        public static final int ic_dept_inf=0x7f02024b;
        public static final int ic_error=0x7f02024c;
        public static final int ic_exchange=0x7f02024d;
        public static final int ic_exchange_success=0x7f02024e;
        public static final int ic_expand=0x7f02024f;
        public static final int ic_file_type_doc=0x7f020250;
        public static final int ic_file_type_img=0x7f020251;
        public static final int ic_file_type_ppt=0x7f020252;
        public static final int ic_file_type_txt=0x7f020253;
        public static final int ic_file_type_xls=0x7f020254;
        public static final int ic_file_type_zip=0x7f020255;
        public static final int ic_find_expert_dep=0x7f020256;
        public static final int ic_find_expert_dep_on=0x7f020257;
        public static final int ic_find_expert_pro=0x7f020258;
        public static final int ic_find_expert_pro_on=0x7f020259;
        public static final int ic_finish=0x7f02025a;
        public static final int ic_finish_nor=0x7f02025b;
        public static final int ic_finish_sel=0x7f02025c;
        public static final int ic_flow_locus=0x7f02025d;
        public static final int ic_group_owner=0x7f02025e;
        public static final int ic_icr_0=0x7f02025f;
        public static final int ic_icr_1=0x7f020260;
        public static final int ic_icr_10=0x7f020261;
        public static final int ic_icr_2=0x7f020262;
        public static final int ic_icr_3=0x7f020263;
        public static final int ic_icr_4=0x7f020264;
        public static final int ic_icr_5=0x7f020265;
        public static final int ic_icr_6=0x7f020266;
        public static final int ic_icr_7=0x7f020267;
        public static final int ic_icr_8=0x7f020268;
        public static final int ic_icr_9=0x7f020269;
        public static final int ic_im_file2=0x7f02026a;
        public static final int ic_im_intercom_in=0x7f02026b;
        public static final int ic_im_intercom_mem_count=0x7f02026c;
        public static final int ic_im_intercom_nin=0x7f02026d;
        public static final int ic_im_missed_sip=0x7f02026e;
        public static final int ic_im_sip=0x7f02026f;
        public static final int ic_intercom_speaking=0x7f020270;
        public static final int ic_launcher=0x7f020271;
        public static final int ic_loc=0x7f020272;
        public static final int ic_loc1=0x7f020273;
        public static final int ic_log_grey_dot=0x7f020274;
        public static final int ic_log_red_dot=0x7f020275;
        public static final int ic_log_up_arrow=0x7f020276;
        public static final int ic_menu_contacts_update=0x7f020277;
        public static final int ic_menu_details_edit=0x7f020278;
        public static final int ic_modify_gesture_pwd=0x7f020279;
        public static final int ic_modify_login_pwd=0x7f02027a;
        public static final int ic_more_advice=0x7f02027b;
        public static final int ic_more_mycoll=0x7f02027c;
        public static final int ic_more_mydoc=0x7f02027d;
        public static final int ic_more_recent=0x7f02027e;
        public static final int ic_more_setting=0x7f02027f;
        public static final int ic_msg_error=0x7f020280;
        public static final int ic_msg_state_failed=0x7f020281;
        public static final int ic_msg_state_sending=0x7f020282;
        public static final int ic_msg_videoconf=0x7f020283;
        public static final int ic_my_syn=0x7f020284;
        public static final int ic_myself_persent=0x7f020285;
        public static final int ic_numbg_0=0x7f020286;
        public static final int ic_numbg_1=0x7f020287;
        public static final int ic_personal_rankings=0x7f020288;
        public static final int ic_pic_rotate=0x7f020289;
        public static final int ic_pic_rotate_nor=0x7f02028a;
        public static final int ic_pic_rotate_sel=0x7f02028b;
        public static final int ic_pr_x=0x7f02028c;
        public static final int ic_qrcode_share=0x7f02028d;
        public static final int ic_quit=0x7f02028e;
        public static final int ic_readmsg_detail=0x7f02028f;
        public static final int ic_red_packet=0x7f020290;
        public static final int ic_refresh=0x7f020291;
        public static final int ic_refresh_h=0x7f020292;
        public static final int ic_refresh_n=0x7f020293;
        public static final int ic_scan=0x7f020294;
        public static final int ic_scan_h=0x7f020295;
        public static final int ic_scan_n=0x7f020296;
        public static final int ic_search_bar=0x7f020297;
        public static final int ic_sip_hangup=0x7f020298;
        public static final int ic_sip_mute_off=0x7f020299;
        public static final int ic_sip_mute_on=0x7f02029a;
        public static final int ic_sip_speaker_off=0x7f02029b;
        public static final int ic_sip_speaker_on=0x7f02029c;
        public static final int ic_sms_share=0x7f02029d;
        public static final int ic_star_0=0x7f02029e;
        public static final int ic_star_1=0x7f02029f;
        public static final int ic_star_2=0x7f0202a0;
        public static final int ic_stub=0x7f0202a1;
        public static final int ic_switch_camera=0x7f0202a2;
        public static final int ic_switch_video=0x7f0202a3;
        public static final int ic_switcher_menu_indicator=0x7f0202a4;
        public static final int ic_telfriend=0x7f0202a5;
        public static final int ic_video_conf=0x7f0202a6;
        public static final int ic_video_mute_off=0x7f0202a7;
        public static final int ic_video_mute_on=0x7f0202a8;
        public static final int ic_video_speaker_off=0x7f0202a9;
        public static final int ic_video_speaker_on=0x7f0202aa;
        public static final int ic_video_switchcamera_off=0x7f0202ab;
        public static final int ic_video_switchcamera_on=0x7f0202ac;
        public static final int ic_view_page_face_pointer_n=0x7f0202ad;
        public static final int ic_view_page_face_pointer_s=0x7f0202ae;
        public static final int ic_view_page_pointer_n=0x7f0202af;
        public static final int ic_view_page_pointer_s=0x7f0202b0;
        public static final int ic_yixincloud=0x7f0202b1;
        public static final int icon=0x7f0202b2;
        public static final int icon_add=0x7f0202b3;
        public static final int icon_arrow_down=0x7f0202b4;
        public static final int icon_arrow_up=0x7f0202b5;
        public static final int icon_back02=0x7f0202b6;
        public static final int icon_back02_click=0x7f0202b7;
        public static final int icon_back2=0x7f0202b8;
        public static final int icon_back2_click=0x7f0202b9;
        public static final int icon_blue_arrow_down=0x7f0202ba;
        public static final int icon_camera=0x7f0202bb;
        public static final int icon_connections=0x7f0202bc;
        public static final int icon_custom_circleimage1=0x7f0202bd;
        public static final int icon_custom_circleimage2=0x7f0202be;
        public static final int icon_custom_circleimage3=0x7f0202bf;
        public static final int icon_down_blue=0x7f0202c0;
        public static final int icon_down_white=0x7f0202c1;
        public static final int icon_filter_arrow_down=0x7f0202c2;
        public static final int icon_group_small=0x7f0202c3;
        public static final int icon_list=0x7f0202c4;
        public static final int icon_myattention=0x7f0202c5;
        public static final int icon_rec=0x7f0202c6;
        public static final int icon_recommendattention=0x7f0202c7;
        public static final int icon_remove=0x7f0202c8;
        public static final int icon_report=0x7f0202c9;
        public static final int icon_search=0x7f0202ca;
        public static final int icon_search_blue=0x7f0202cb;
        public static final int icon_search_cancel=0x7f0202cc;
        public static final int icon_search_enable_disable=0x7f0202cd;
        public static final int icon_share_oncon=0x7f0202ce;
        public static final int icon_share_oncon_circle=0x7f0202cf;
        public static final int icon_tab_winter_a=0x7f0202d0;
        public static final int icon_tab_winter_ab=0x7f0202d1;
        public static final int icon_tab_winter_ac=0x7f0202d2;
        public static final int icon_tag_more=0x7f0202d3;
        public static final int icon_video=0x7f0202d4;
        public static final int iknow_toast_frame=0x7f0202d5;
        public static final int im_bill_fallback=0x7f0202d6;
        public static final int im_bill_forward=0x7f0202d7;
        public static final int im_message_author_bg=0x7f0202d8;
        public static final int im_message_circle_post=0x7f0202d9;
        public static final int im_message_circle_share=0x7f0202da;
        public static final int im_message_circle_space=0x7f0202db;
        public static final int im_message_intercom_layout=0x7f0202dc;
        public static final int im_message_sip_bg=0x7f0202dd;
        public static final int im_online=0x7f0202de;
        public static final int im_thread_list_item_bg=0x7f0202df;
        public static final int im_thread_list_item_bg_pressed=0x7f0202e0;
        public static final int im_thread_list_item_text2=0x7f0202e1;
        public static final int im_thread_list_item_topchat_bg=0x7f0202e2;
        public static final int im_voice=0x7f0202e3;
        public static final int indicator_autocrop=0x7f0202e4;
        public static final int indicator_bg_bottom=0x7f0202e5;
        public static final int indicator_bg_top=0x7f0202e6;
        public static final int input=0x7f0202e7;
        public static final int item_nomal=0x7f0202e8;
        public static final int item_pressd=0x7f0202e9;
        public static final int item_selector=0x7f0202ea;
        public static final int job_title_flag_tip=0x7f0202eb;
        public static final int label_white_corner=0x7f0202ec;
        public static final int labelbg=0x7f0202ed;
        public static final int layout_bg=0x7f0202ee;
        public static final int led_connected=0x7f0202ef;
        public static final int led_disconnected=0x7f0202f0;
        public static final int led_error=0x7f0202f1;
        public static final int led_inprogress=0x7f0202f2;
        public static final int left=0x7f0202f3;
        public static final int line=0x7f0202f4;
        public static final int list_focused_holo=0x7f0202f5;
        public static final int list_item_background_grey=0x7f0202f6;
        public static final int list_item_click_selector=0x7f0202f7;
    }

    public static final class id {
        public static final int confirm = 0x7f0b00dc;
        public static final int confirmpwdLayout = 0x7f0b060c;
        public static final int confirmpwd_ET = 0x7f0b0876;
        public static final int confirmpwd_RL = 0x7f0b0874;
        public static final int confirmpwd_TV = 0x7f0b0875;
        public static final int connections_list_item_avatar = 0x7f0b057c;
        public static final int connections_list_item_avatar_layout = 0x7f0b057b;
        public static final int connections_list_item_avatar_tv = 0x7f0b057d;
        public static final int connections_list_item_bottom_right_txt = 0x7f0b0585;
        public static final int connections_list_item_bottom_txt = 0x7f0b0584;
        public static final int connections_list_item_group_owner = 0x7f0b0581;
        public static final int connections_list_item_middle_right_txt = 0x7f0b0583;
        public static final int connections_list_item_middle_txt = 0x7f0b0582;
        public static final int connections_list_item_relation = 0x7f0b0586;
        public static final int connections_list_item_top_right_txt = 0x7f0b0580;
        public static final int connections_list_item_top_txt = 0x7f0b057f;
        public static final int contactNameOrNumber = 0x7f0b005c;
        public static final int contactPicture = 0x7f0b005b;
        public static final int contact_btn = 0x7f0b00e5;
        public static final int contact_card_company_logo = 0x7f0b0940;
        public static final int contact_card_icon_1 = 0x7f0b0938;
        public static final int contact_card_icon_2 = 0x7f0b093a;
        public static final int contact_card_icon_3 = 0x7f0b093c;
        public static final int contact_card_icon_4 = 0x7f0b093e;
        public static final int contact_card_layout = 0x7f0b0937;
        public static final int contact_card_txt_1 = 0x7f0b0939;
        public static final int contact_card_txt_2 = 0x7f0b093b;
        public static final int contact_card_txt_3 = 0x7f0b093d;
        public static final int contact_card_txt_4 = 0x7f0b093f;
        public static final int contact_detail_bottom_btn_layout = 0x7f0b00e4;
        public static final int contact_detail_header = 0x7f0b00de;
        public static final int contact_detail_scroll_layout = 0x7f0b00dd;
        public static final int contact_detail_whole_content_layout = 0x7f0b00df;
        public static final int contact_title = 0x7f0b0446;
        public static final int contact_type_title = 0x7f0b00ce;
        public static final int container = 0x7f0b054c;
        public static final int content = 0x7f0b0190;
        public static final int content_ll = 0x7f0b01ab;
        public static final int content_tv = 0x7f0b06f7;
        public static final int content_view_image = 0x7f0b07df;
        public static final int content_view_progress = 0x7f0b07e1;
        public static final int content_view_text1 = 0x7f0b07e0;
        public static final int countryCode = 0x7f0b0593;
        public static final int countryLV = 0x7f0b058e;
        public static final int countryLayout = 0x7f0b0591;
        public static final int countryMLLV = 0x7f0b058f;
        public static final int countryName = 0x7f0b0592;
        public static final int coutryTV = 0x7f0b067d;
        public static final int coutry_TV = 0x7f0b0844;
        public static final int coutry_bg = 0x7f0b0841;
        public static final int coutry_id = 0x7f0b0842;
        public static final int coutry_sel_TV = 0x7f0b0843;
        public static final int cpwdEdit = 0x7f0b060e;
        public static final int cpwdTV = 0x7f0b060d;
        public static final int creat_group = 0x7f0b040b;
        public static final int create_btn = 0x7f0b0389;
        public static final int create_group_finished_op = 0x7f0b0596;
        public static final int create_group_finished_title = 0x7f0b0594;
        public static final int create_group_info_argBtn = 0x7f0b00f9;
        public static final int create_group_info_kind_RL = 0x7f0b00f3;
        public static final int create_group_info_kind_name = 0x7f0b00f5;
        public static final int create_group_info_local_RL = 0x7f0b00f6;
        public static final int create_group_info_local_name = 0x7f0b00f8;
        public static final int create_group_info_memberNum = 0x7f0b00f2;
        public static final int create_group_info_memberNum_RL = 0x7f0b00f0;
        public static final int create_group_info_name = 0x7f0b00ef;
        public static final int create_group_info_name_RL = 0x7f0b00ed;
        public static final int create_group_info_name_label = 0x7f0b00ee;
        public static final int curr_score = 0x7f0b0275;
        public static final int curr_score_view = 0x7f0b0274;
        public static final int cursor = 0x7f0b0376;
        public static final int datepicker = 0x7f0b0573;
        public static final int decode = 0x7f0b0000;
        public static final int decode_failed = 0x7f0b0001;
        public static final int decode_succeeded = 0x7f0b0002;
        public static final int del = 0x7f0b057e;
        public static final int delBranch = 0x7f0b05e8;
        public static final int delButton = 0x7f0b05d4;
        public static final int delIV = 0x7f0b07fc;
        public static final int del_memo_iv = 0x7f0b051c;
        public static final int del_memo_tv = 0x7f0b051d;
        public static final int delete = 0x7f0b0124;
        public static final int delete_affiche_btn1 = 0x7f0b01f9;
        public static final int delete_affiche_btn2 = 0x7f0b01fc;
        public static final int delete_affiche_btn3 = 0x7f0b01ff;
        public static final int delete_affiche_btn4 = 0x7f0b0202;
        public static final int delete_affiche_btn5 = 0x7f0b0205;
        public static final int delete_audio_btn1 = 0x7f0b01be;
        public static final int delete_audio_btn2 = 0x7f0b01c0;
        public static final int delete_audio_btn3 = 0x7f0b01c2;
        public static final int delete_audio_btn4 = 0x7f0b01c4;
        public static final int delete_audio_btn5 = 0x7f0b01c6;
        public static final int delete_btn = 0x7f0b06be;
        public static final int delete_image_btn1 = 0x7f0b037a;
        public static final int delete_image_btn2 = 0x7f0b037b;
        public static final int delete_image_btn3 = 0x7f0b037c;
        public static final int delete_image_btn4 = 0x7f0b037d;
        public static final int delete_image_btn5 = 0x7f0b037e;
        public static final int delete_scan_btn1 = 0x7f0b01c9;
        public static final int delete_scan_btn2 = 0x7f0b01cb;
        public static final int delete_scan_btn3 = 0x7f0b01cd;
        public static final int delete_scan_btn4 = 0x7f0b01cf;
        public static final int delete_scan_btn5 = 0x7f0b01d1;
        public static final int demand_content_tv = 0x7f0b01ad;
        public static final int demname_tv = 0x7f0b099d;
        public static final int demp_tv = 0x7f0b0960;
        public static final int dep_go_back = 0x7f0b0109;
        public static final int dep_go_home = 0x7f0b010a;
        public static final int dep_listview = 0x7f0b010b;
        public static final int dep_name = 0x7f0b010d;
        public static final int dep_right = 0x7f0b010c;
        public static final int dep_search_level_image = 0x7f0b096f;
        public static final int departmentLayout = 0x7f0b05ec;
        public static final int department_center_ll = 0x7f0b0110;
        public static final int department_layout = 0x7f0b010f;
        public static final int department_title = 0x7f0b0108;
        public static final int departmental_rankings = 0x7f0b028c;
        public static final int deptArrow = 0x7f0b05ed;
        public static final int dept_add_title = 0x7f0b05de;
        public static final int dept_edit_title = 0x7f0b05e3;
        public static final int dept_name = 0x7f0b05e5;
        public static final int depttreeList = 0x7f0b05f3;
        public static final int desc = 0x7f0b075a;
        public static final int desc_FL = 0x7f0b035f;
        public static final int description = 0x7f0b0129;
        public static final int description_LL = 0x7f0b0126;
        public static final int description_title = 0x7f0b0127;
        public static final int description_value_LL = 0x7f0b0128;
        public static final int detail = 0x7f0b04c6;
        public static final int detail_LL = 0x7f0b0113;
        public static final int detail_address = 0x7f0b006f;
        public static final int detail_address_title = 0x7f0b0070;
        public static final int detail_address_value = 0x7f0b0071;
        public static final int detail_attention = 0x7f0b0540;
        public static final int detail_dial_home = 0x7f0b0316;
        public static final int detail_dial_mobile = 0x7f0b0309;
        public static final int detail_dial_office = 0x7f0b0310;
        public static final int detail_email_tv = 0x7f0b031a;
        public static final int detail_empid = 0x7f0b02fd;
        public static final int detail_empid_title = 0x7f0b02fc;
        public static final int detail_fax_tv = 0x7f0b0320;
        public static final int detail_first_tv = 0x7f0b032b;
        public static final int detail_forward = 0x7f0b0542;
        public static final int detail_fourth_tv = 0x7f0b0334;
        public static final int detail_header_bottom_txt = 0x7f0b05a8;
        public static final int detail_header_image = 0x7f0b05a2;
        public static final int detail_header_layout = 0x7f0b05a1;
        public static final int detail_header_middle_txt = 0x7f0b05a6;
        public static final int detail_header_relation = 0x7f0b05a9;
        public static final int detail_header_top_right_txt = 0x7f0b05a7;
        public static final int detail_header_top_txt = 0x7f0b05a4;
        public static final int detail_header_tv = 0x7f0b05a3;
        public static final int detail_headpic = 0x7f0b02f8;
        public static final int detail_home_tv = 0x7f0b0314;
        public static final int detail_info_desc = 0x7f0b0361;
        public static final int detail_info_name = 0x7f0b035e;
        public static final int detail_info_title = 0x7f0b00bd;
        public static final int detail_list = 0x7f0b036d;
        public static final int detail_mobile_tv = 0x7f0b0307;
        public static final int detail_name = 0x7f0b02fa;
        public static final int detail_office_tv = 0x7f0b030e;
        public static final int detail_perinfo = 0x7f0b02f9;
        public static final int detail_position = 0x7f0b02fe;
        public static final int detail_savetolocal = 0x7f0b0541;
        public static final int detail_second_tv = 0x7f0b032e;
        public static final int detail_send_email = 0x7f0b031c;
        public static final int detail_sendmsg_mobile = 0x7f0b030a;
        public static final int detail_sex = 0x7f0b02fb;
        public static final int detail_tag_ll = 0x7f0b0327;
        public static final int detail_tags_tv = 0x7f0b0328;
        public static final int detail_third_tv = 0x7f0b0331;
        public static final int detail_title = 0x7f0b0112;
        public static final int detail_type_LL = 0x7f0b036c;
        public static final int detailloc = 0x7f0b0704;
        public static final int dialog = 0x7f0b059d;
        public static final int dialog_activity_PB = 0x7f0b05aa;
        public static final int dialog_activity_content = 0x7f0b05ab;
        public static final int dialog_detail = 0x7f0b059c;
        public static final int dialog_dial = 0x7f0b0599;
        public static final int dialog_email = 0x7f0b059b;
        public static final int dialog_message = 0x7f0b059a;
        public static final int dialog_name = 0x7f0b0598;
        public static final int dialog_negative = 0x7f0b08f5;
        public static final int dialog_positive = 0x7f0b08f6;
        public static final int dialog_tip = 0x7f0b08f4;
        public static final int dialogname = 0x7f0b059e;
        public static final int disabled = 0x7f0b003d;
        public static final int discard = 0x7f0b0597;
        public static final int disturb_openclose = 0x7f0b02ed;
        public static final int disturb_title = 0x7f0b015a;
        public static final int divider = 0x7f0b04fd;
        public static final int domain_classfromdate_item_root = 0x7f0b061c;
        public static final int domain_image_num = 0x7f0b062e;
        public static final int domain_image_tv_content = 0x7f0b062d;
        public static final int domain_image_txt_rl = 0x7f0b061d;
        public static final int domain_tv_content = 0x7f0b0630;
        public static final int domain_txt_rl = 0x7f0b062f;
        public static final int domian_listview = 0x7f0b0644;
        public static final int downloadAllMsgToLocal = 0x7f0b07f1;
        public static final int downloadPB = 0x7f0b02ba;
        public static final int drawbackbtn = 0x7f0b0904;
        public static final int drawbackgroundbtn = 0x7f0b08fe;
        public static final int drawcasualcolorbtn = 0x7f0b08fb;
        public static final int drawcasualcrayonbtn = 0x7f0b08fa;
        public static final int drawcasualmarkerbtn = 0x7f0b08f9;
        public static final int draweraserbtn = 0x7f0b0900;
        public static final int drawgraphicbtn = 0x7f0b08fc;
        public static final int drawmiddle = 0x7f0b05b6;
        public static final int drawpicbtn = 0x7f0b0901;
        public static final int drawredobtn = 0x7f0b0906;
        public static final int drawroot = 0x7f0b05b4;
        public static final int drawsavebtn = 0x7f0b0907;
        public static final int drawtop = 0x7f0b0903;
        public static final int drawundobtn = 0x7f0b0905;
        public static final int drawview = 0x7f0b05b7;
        public static final int drawvisiblebtn = 0x7f0b0908;
        public static final int drawwordsbtn = 0x7f0b0902;
        public static final int drvier_view = 0x7f0b0680;
        public static final int edit = 0x7f0b0420;
        public static final int editIcon = 0x7f0b0613;
        public static final int editText = 0x7f0b05ce;
        public static final int edit_content_centre_title = 0x7f0b0887;
        public static final int edit_content_input = 0x7f0b0889;
        public static final int edit_content_picture = 0x7f0b0888;
        public static final int edit_content_wordsum = 0x7f0b088a;
        public static final int edit_img_bg1 = 0x7f0b05c0;
        public static final int edit_img_bg2 = 0x7f0b05bb;
        public static final int edit_img_blue = 0x7f0b05be;
        public static final int edit_img_enrase = 0x7f0b05bc;
        public static final int edit_img_palette = 0x7f0b05c1;
        public static final int edit_img_red = 0x7f0b05bd;
        public static final int edit_img_rl = 0x7f0b05b9;
        public static final int edit_img_toolbar = 0x7f0b05ba;
        public static final int edit_img_yellow = 0x7f0b05bf;
        public static final int edit_title = 0x7f0b05f4;
        public static final int edit_tv = 0x7f0b0671;
        public static final int editable_spinner_ET = 0x7f0b05ca;
        public static final int editable_spinner_IV_del = 0x7f0b05cb;
        public static final int editable_spinner_list_LV = 0x7f0b05cc;
        public static final int editable_spinner_listitem_TV = 0x7f0b05cd;
        public static final int edtail_title = 0x7f0b05d3;
        public static final int edu_experience_left = 0x7f0b00cc;
        public static final int edu_experience_tv = 0x7f0b00cb;
        public static final int edu_experience_value = 0x7f0b00cd;
        public static final int education_detail_degree_item = 0x7f0b012d;
        public static final int education_detail_description_txt = 0x7f0b0130;
        public static final int education_detail_duration_item = 0x7f0b012e;
        public static final int education_detail_major_item = 0x7f0b012c;
        public static final int education_detail_school_item = 0x7f0b012b;
        public static final int education_detail_section_1 = 0x7f0b012a;
        public static final int education_detail_section_2 = 0x7f0b012f;
        public static final int elastsv = 0x7f0b03fd;
        public static final int email = 0x7f0b0451;
        public static final int emailEdit = 0x7f0b0601;
        public static final int emailLayout = 0x7f0b05ff;
        public static final int emailTV = 0x7f0b0600;
        public static final int email_ET = 0x7f0b00d5;
        public static final int email_ll_iv = 0x7f0b031b;
        public static final int email_ll_tv = 0x7f0b0319;
        public static final int email_tv = 0x7f0b00d4;
        public static final int empEmail = 0x7f0b05d2;
        public static final int empId = 0x7f0b05d1;
        public static final int empMobile = 0x7f0b05d0;
        public static final int empName = 0x7f0b05cf;
        public static final int employeeLayout = 0x7f0b05ee;
        public static final int emptyIcon = 0x7f0b06f9;
        public static final int emptyText = 0x7f0b033f;
        public static final int empty_fav_view = 0x7f0b05d5;
        public static final int empty_info_iv = 0x7f0b094c;
        public static final int empty_info_tv = 0x7f0b094d;
        public static final int empty_view_stub = 0x7f0b02d3;
        public static final int encryption = 0x7f0b08dd;
        public static final int end_time_rl = 0x7f0b02f1;
        public static final int end_time_tv = 0x7f0b02f2;
        public static final int endyear = 0x7f0b094a;
        public static final int entEmptyStorTV = 0x7f0b07ec;
        public static final int entTotalStorTV = 0x7f0b07eb;
        public static final int enter = 0x7f0b0782;
        public static final int enterpriseLayout = 0x7f0b0449;
        public static final int enterpriseName = 0x7f0b0612;
        public static final int errorConnection = 0x7f0b06d4;
        public static final int error_tips = 0x7f0b086b;
        public static final int et = 0x7f0b05a0;
        public static final int et_question_input = 0x7f0b081a;
        public static final int exchange = 0x7f0b028f;
        public static final int exit = 0x7f0b03c4;
        public static final int expand_image = 0x7f0b096d;
        public static final int expand_name = 0x7f0b096c;
        public static final int experienceLV = 0x7f0b0131;
        public static final int experience_detail_company_item = 0x7f0b0134;
        public static final int experience_detail_description_txt = 0x7f0b0138;
        public static final int experience_detail_duration_item = 0x7f0b0136;
        public static final int experience_detail_position_item = 0x7f0b0135;
        public static final int experience_detail_section_1 = 0x7f0b0133;
        public static final int experience_detail_section_2 = 0x7f0b0137;
        public static final int experience_title = 0x7f0b0114;
        public static final int expert_count = 0x7f0b082c;
        public static final int expert_info_detail = 0x7f0b0139;
        public static final int expert_rate = 0x7f0b082e;
        public static final int explain_iv = 0x7f0b06f5;
        public static final int face_13 = 0x7f0b04a4;
        public static final int face_delete_iv = 0x7f0b04a1;
        public static final int face_right_ll = 0x7f0b049e;
        public static final int face_send_tv = 0x7f0b04a3;
        public static final int favorite = 0x7f0b0026;
        public static final int favoriteLayout = 0x7f0b07e3;
        public static final int favoriteTitle = 0x7f0b07e5;
        public static final int fax_ll_tv = 0x7f0b031f;
        public static final int fc_comment_layout_name = 0x7f0b065a;
        public static final int fc_comment_up_pop_comment = 0x7f0b0688;
        public static final int fc_comment_up_pop_up = 0x7f0b0686;
        public static final int fc_comment_up_pop_up_tv = 0x7f0b0687;
        public static final int fc_create_time = 0x7f0b0652;
        public static final int fc_del_dynamic_reply = 0x7f0b0655;
        public static final int fc_drivier_view = 0x7f0b0658;
        public static final int fc_dyminc_desc = 0x7f0b069b;
        public static final int fc_dyminc_image = 0x7f0b0699;
        public static final int fc_dyminc_name = 0x7f0b069a;
        public static final int fc_dyminc_text = 0x7f0b0698;
        public static final int fc_dyminc_time = 0x7f0b069d;
        public static final int fc_dyminc_up = 0x7f0b069c;
        public static final int fc_feedlike_item_gridview = 0x7f0b065e;
        public static final int fc_feedlink_item_gridview_item_iv = 0x7f0b0660;
        public static final int fc_item_avatar = 0x7f0b0637;
        public static final int fc_item_commentANDup_popup = 0x7f0b063e;
        public static final int fc_item_comment_ll = 0x7f0b0641;
        public static final int fc_item_delete = 0x7f0b063d;
        public static final int fc_item_gridview = 0x7f0b063b;
        public static final int fc_item_item1 = 0x7f0b0324;
        public static final int fc_item_item2 = 0x7f0b0325;
        public static final int fc_item_item3 = 0x7f0b0326;
        public static final int fc_item_layout = 0x7f0b063f;
        public static final int fc_item_message_end = 0x7f0b0697;
        public static final int fc_item_message_head = 0x7f0b0650;
        public static final int fc_item_time = 0x7f0b063c;
        public static final int fc_item_txtContent = 0x7f0b063a;
        public static final int fc_item_up_ll = 0x7f0b0640;
        public static final int fc_item_username = 0x7f0b0639;
        public static final int fc_message_list = 0x7f0b0153;
        public static final int fc_mydomain_attrntion = 0x7f0b065c;
        public static final int fc_mydomain_follow = 0x7f0b065d;
        public static final int fc_person_photo = 0x7f0b0323;
        public static final int fc_share_layout = 0x7f0b0643;
        public static final int fc_up_layout_names = 0x7f0b066c;
        public static final int feature_line = 0x7f0b07d4;
        public static final int fileshow_btn = 0x7f0b0675;
        public static final int fileshow_image = 0x7f0b0673;
        public static final int fileshow_name = 0x7f0b0674;
        public static final int fileshow_title = 0x7f0b0672;
        public static final int fill = 0x7f0b003a;
        public static final int filterBottom = 0x7f0b0556;
        public static final int filterDesc = 0x7f0b0677;
        public static final int filterLogo = 0x7f0b0676;
        public static final int filter_area_btn = 0x7f0b0947;
        public static final int filter_company_btn = 0x7f0b0941;
        public static final int filter_office_btn = 0x7f0b0945;
        public static final int filter_school_btn = 0x7f0b0943;
        public static final int find_expert_view = 0x7f0b082b;
        public static final int find_experts = 0x7f0b021f;
        public static final int find_experts_view = 0x7f0b021e;
        public static final int findpwd_ET_username = 0x7f0b067e;
        public static final int findpwd_title = 0x7f0b067b;
        public static final int first_image1 = 0x7f0b0620;
        public static final int first_image_ll = 0x7f0b061f;
        public static final int fl_inner = 0x7f0b0805;
        public static final int flip = 0x7f0b0043;
        public static final int flow_listview = 0x7f0b03c7;
        public static final int focusImageView = 0x7f0b0560;
        public static final int follow_btn = 0x7f0b00e6;
        public static final int footTV = 0x7f0b07b2;
        public static final int footprogress = 0x7f0b07b1;
        public static final int forever = 0x7f0b0390;
        public static final int forever_img = 0x7f0b0391;
        public static final int forgetLayout = 0x7f0b070c;
        public static final int form_item_view_arrow = 0x7f0b067f;
        public static final int form_item_view_bottom_line = 0x7f0b061b;
        public static final int form_item_view_content = 0x7f0b0617;
        public static final int form_item_view_label = 0x7f0b0616;
        public static final int form_item_view_label_detail = 0x7f0b0618;
        public static final int form_item_view_label_detail_desc = 0x7f0b061a;
        public static final int form_item_view_label_detail_position = 0x7f0b0619;
        public static final int form_item_view_top_line = 0x7f0b0615;
        public static final int four_image1 = 0x7f0b0629;
        public static final int four_image2 = 0x7f0b062a;
        public static final int four_image3 = 0x7f0b062b;
        public static final int four_image4 = 0x7f0b062c;
        public static final int four_image_ll = 0x7f0b0628;
        public static final int fragmentContainer = 0x7f0b06dc;
        public static final int framelayout = 0x7f0b02df;
        public static final int friend_LV = 0x7f0b0091;
        public static final int friend_MLLV = 0x7f0b0092;
        public static final int friend_RL_content = 0x7f0b008f;
        public static final int friend_detail_LV_email = 0x7f0b0455;
        public static final int friend_detail_LV_mobile = 0x7f0b0454;
        public static final int friend_detail_TV_ChatOrInvite = 0x7f0b0453;
        public static final int friend_detail_email_devider = 0x7f0b0681;
        public static final int friend_detail_head_zone = 0x7f0b0452;
        public static final int friend_detail_mobile_devider = 0x7f0b0683;
        public static final int friend_title = 0x7f0b07bb;
        public static final int friendcircle_back = 0x7f0b014a;
        public static final int friendcircle_bar_noti_avatar = 0x7f0b068d;
        public static final int friendcircle_bar_noti_fl = 0x7f0b068c;
        public static final int friendcircle_bar_noti_icon = 0x7f0b068a;
        public static final int friendcircle_bar_noti_sum = 0x7f0b068e;
        public static final int friendcircle_bar_root = 0x7f0b0689;
        public static final int friendcircle_bar_text_noti_fl = 0x7f0b068b;
        public static final int friendcircle_clear = 0x7f0b0152;
        public static final int friendcircle_comment_rl = 0x7f0b014d;
        public static final int friendcircle_comment_rl_btn = 0x7f0b014e;
        public static final int friendcircle_comment_rl_et = 0x7f0b014f;
        public static final int friendcircle_comment_root = 0x7f0b064d;
        public static final int friendcircle_content = 0x7f0b0657;
        public static final int friendcircle_feedlike_root = 0x7f0b065f;
        public static final int friendcircle_img = 0x7f0b0150;
        public static final int friendcircle_img_content = 0x7f0b014b;
        public static final int friendcircle_item_gridview_item_iv = 0x7f0b0696;
        public static final int friendcircle_listview = 0x7f0b014c;
        public static final int friendcircle_loading = 0x7f0b0149;
        public static final int friendcircle_message = 0x7f0b0151;
        public static final int friendcircle_name = 0x7f0b0654;
        public static final int friendcircle_reply_name = 0x7f0b0656;
        public static final int friendcircle_sendimgtxt_content = 0x7f0b0159;
        public static final int friendcircle_sendimgtxt_title = 0x7f0b0158;
        public static final int friendcircle_sendtxt_content = 0x7f0b0156;
        public static final int friendcircle_sendtxt_gridview = 0x7f0b0157;
        public static final int friendcircle_sendtxt_root = 0x7f0b0154;
        public static final int friendcircle_sendtxt_title = 0x7f0b0155;
        public static final int friendcircle_title = 0x7f0b0148;
        public static final int friends_item = 0x7f0b00e1;
        public static final int from = 0x7f0b083e;
        public static final int fromcamera = 0x7f0b07c2;
        public static final int fromimage = 0x7f0b07c1;
        public static final int func_LL = 0x7f0b01d3;
        public static final int galleryFilter = 0x7f0b0558;
        public static final int galleryFilterLayout = 0x7f0b0557;
        public static final int geometrytool = 0x7f0b06a9;
        public static final int gestruelock_ll = 0x7f0b015c;
        public static final int gestruelock_openclose = 0x7f0b015b;
        public static final int gesture_lock_rl = 0x7f0b0062;
        public static final int gesture_lock_tv = 0x7f0b0063;
        public static final int getpwdTV = 0x7f0b070b;
        public static final int gifView1 = 0x7f0b0745;
        public static final int go2login = 0x7f0b067a;
        public static final int goodsLL = 0x7f0b0502;
        public static final int goods_name = 0x7f0b0503;
        public static final int goods_pic = 0x7f0b0505;
        public static final int goods_price = 0x7f0b0506;
        public static final int goods_root = 0x7f0b0504;
        public static final int graphic_diamond = 0x7f0b06b1;
        public static final int graphic_hexagon = 0x7f0b06b3;
        public static final int graphic_line = 0x7f0b06ab;
        public static final int graphic_oval = 0x7f0b06ac;
        public static final int graphic_pentagon = 0x7f0b06b2;
        public static final int graphic_rectangle = 0x7f0b06ad;
        public static final int graphic_righttriangle = 0x7f0b06b0;
        public static final int graphic_roundedrectangle = 0x7f0b06ae;
        public static final int graphic_star = 0x7f0b06b4;
		public static final int photo_detail=0x7f0b08bc;
		public static final int photo_image=0x7f0b08bf;
		public static final int photo_mask=0x7f0b08c0;
		public static final int pic=0x7f0b0765;
		public static final int picLayout=0x7f0b05f7;
		public static final int picimage=0x7f0b07c7;
		public static final int picture=0x7f0b053b;
		public static final int pictureBg=0x7f0b053a;
		public static final int placeLayout=0x7f0b0606;
		public static final int placeSpinner=0x7f0b0608;
		public static final int placeTV=0x7f0b0607;
		public static final int play_tv1=0x7f0b01b3;
		public static final int play_tv2=0x7f0b01b5;
		public static final int play_tv3=0x7f0b01b7;
		public static final int play_tv4=0x7f0b01b9;
		public static final int play_tv5=0x7f0b01bb;
		public static final int point_1=0x7f0b0839;
		public static final int point_2=0x7f0b083a;
		public static final int point_3=0x7f0b083b;
		public static final int point_bg=0x7f0b0219;
		public static final int pop_btn_gridview=0x7f0b099f;
		public static final int pop_btn_layout=0x7f0b0544;
		public static final int pop_btn_listview=0x7f0b09a0;
		public static final int pop_center_ll=0x7f0b01a6;
		public static final int pop_head_rl=0x7f0b03dc;
		public static final int pop_layout=0x7f0b01a4;
		public static final int pop_left_ll=0x7f0b03dd;
		public static final int pop_listview_layout=0x7f0b064c;
		public static final int pop_menu_item_icon=0x7f0b0588;
		public static final int pop_menu_item_txt=0x7f0b0589;
		public static final int pop_menu_list_view=0x7f0b0587;
		public static final int pop_right_center=0x7f0b03df;
		public static final int pop_time_tv=0x7f0b099c;
		public static final int pop_title=0x7f0b0543;
		public static final int popmenu=0x7f0b07bf;
		public static final int position_title=0x7f0b0401;
		public static final int position_title_ET=0x7f0b00bc;
		public static final int position_title_tv=0x7f0b00bb;
		public static final int post_content=0x7f0b042b;
		public static final int post_title=0x7f0b042a;
		public static final int postal_code=0x7f0b0072;
		public static final int postal_code_title=0x7f0b0073;
		public static final int postal_code_value=0x7f0b0074;
		public static final int preview_image_num_tv=0x7f0b0661;
		public static final int preview_image_tv=0x7f0b091a;
		public static final int preview_seekbar=0x7f0b08c2;
		public static final int preview_view=0x7f0b052a;
		public static final int privacy=0x7f0b03c2;
		public static final int privacy_blacklist=0x7f0b0342;
		public static final int private_config=0x7f0b03b8;
		public static final int private_config_add_friend=0x7f0b0346;
		public static final int private_config_add_friend_list=0x7f0b0347;
		public static final int private_config_feed_scope=0x7f0b034a;
		public static final int private_config_feed_scope_list=0x7f0b034b;
		public static final int private_config_profile=0x7f0b0344;
		public static final int private_config_profile_list=0x7f0b0345;
		public static final int private_config_send_msg=0x7f0b0348;
		public static final int private_config_send_msg_list=0x7f0b0349;
		public static final int pro_search_level_image=0x7f0b099a;
		public static final int product=0x7f0b04fe;
		public static final int productLayout=0x7f0b04fa;
		public static final int professionLV=0x7f0b034d;
		public static final int profession_left=0x7f0b00b5;
		public static final int profession_title=0x7f0b034c;
		public static final int profession_tv=0x7f0b00b4;
		public static final int profession_value=0x7f0b00b6;
		public static final int professional_listview=0x7f0b03f7;
		public static final int professional_title=0x7f0b010e;
		public static final int professonal_label_left=0x7f0b00c0;
		public static final int professonal_label_tv=0x7f0b00bf;
		public static final int professonal_label_value=0x7f0b00c1;
		public static final int progress=0x7f0b066d;
		public static final int progressBar1=0x7f0b03a2;
		public static final int progress_log_action=0x7f0b0358;
		public static final int progress_log_action2=0x7f0b0359;
		public static final int progress_log_day=0x7f0b0351;
		public static final int progress_log_deal_context=0x7f0b035a;
		public static final int progress_log_handler=0x7f0b0357;
		public static final int progress_log_listview=0x7f0b034f;
		public static final int progress_log_time=0x7f0b0352;
		public static final int progress_log_title=0x7f0b034e;
		public static final int progressbar=0x7f0b033e;
		public static final int publicacc_detail=0x7f0b036a;
		public static final int publicacc_detail_info=0x7f0b035d;
		public static final int publicacc_name=0x7f0b035c;
		public static final int publicaccount_namecard_LL=0x7f0b0771;
		public static final int publisher_operationbar=0x7f0b08bd;
		public static final int publisher_photo_layout=0x7f0b08be;
		public static final int pullDownFromTop=0x7f0b003f;
		public static final int pullFromEnd=0x7f0b0040;
		public static final int pullFromStart=0x7f0b0041;
		public static final int pullUpFromBottom=0x7f0b0042;
		public static final int pull_to_refresh_content_layout=0x7f0b00a4;
		public static final int pull_to_refresh_image=0x7f0b0807;
		public static final int pull_to_refresh_list_empty=0x7f0b06f8;
		public static final int pull_to_refresh_list_view=0x7f0b00a5;
		public static final int pull_to_refresh_list_whole_layout=0x7f0b00a3;
		public static final int pull_to_refresh_progress=0x7f0b0808;
		public static final int pull_to_refresh_sub_text=0x7f0b0809;
		public static final int pull_to_refresh_text=0x7f0b0806;
		public static final int pwdEdit=0x7f0b060b;
		public static final int pwdLayout=0x7f0b0609;
		public static final int pwdTV=0x7f0b060a;
		public static final int q_persion_listview=0x7f0b0992;
		public static final int qqIV=0x7f0b0712;
		public static final int qqLayout=0x7f0b0886;
		public static final int qq_ET=0x7f0b00db;
		public static final int qq_tv=0x7f0b00da;
		public static final int qrcode=0x7f0b03ab;
		public static final int qrcode_headpic=0x7f0b02d7;
		public static final int qrcode_img=0x7f0b02da;
		public static final int qrcode_nickname_v=0x7f0b02d8;
		public static final int qrcode_personInfo=0x7f0b02d6;
		public static final int qrcode_pic=0x7f0b03ac;
		public static final int qrcode_share=0x7f0b02a1;
		public static final int qrcode_tel_v=0x7f0b02d9;
		public static final int qrcode_title=0x7f0b02d5;
		public static final int question=0x7f0b0295;
		public static final int question_banjie_tips=0x7f0b0819;
		public static final int question_circle=0x7f0b08f1;
		public static final int question_circle_second=0x7f0b08f2;
		public static final int question_circle_three=0x7f0b08f3;
		public static final int question_count=0x7f0b0830;
		public static final int question_des_tv=0x7f0b099e;
		public static final int question_pull_to_refresh_list_view=0x7f0b008a;
		public static final int question_quick=0x7f0b01de;
		public static final int question_rate=0x7f0b0831;
		public static final int question_vPager=0x7f0b0837;
		public static final int quit=0x7f0b0004;
		public static final int ra_nodata=0x7f0b07bc;
		public static final int radioFemale=0x7f0b0450;
		public static final int radioMale=0x7f0b044f;
		public static final int raise_func_title=0x7f0b01af;
		public static final int raise_question=0x7f0b0221;
		public static final int raise_question_view=0x7f0b0220;
		public static final int rbm_item_text=0x7f0b0105;
		public static final int rbm_listview=0x7f0b0106;
		public static final int rbm_outside_view=0x7f0b0107;
		public static final int read_ids=0x7f0b04c5;
		public static final int read_label=0x7f0b04c4;
		public static final int recently=0x7f0b027f;
		public static final int recive_msg=0x7f0b0364;
		public static final int recommendListview=0x7f0b083d;
		public static final int recommendTitle=0x7f0b083c;
		public static final int recommend_ELV=0x7f0b02ea;
		public static final int record=0x7f0b0501;
		public static final int recordInfo=0x7f0b0561;
		public static final int recordLayout=0x7f0b04ff;
		public static final int record_clear=0x7f0b0500;
		public static final int red_packet=0x7f0b0282;
		public static final int refreshPB=0x7f0b07b5;
		public static final int refuse_end=0x7f0b0775;
		public static final int reg_req_code_gif_view=0x7f0b0223;
		public static final int register_enter_info_btn=0x7f0b0388;
		public static final int register_enterprise_info_title=0x7f0b0386;
		public static final int rejectButton=0x7f0b0008;
		public static final int replay_icon=0x7f0b08c1;
		public static final int resend=0x7f0b084c;
		public static final int resend_memo=0x7f0b084d;
		public static final int restart_preview=0x7f0b0005;
		public static final int result_list=0x7f0b036f;
		public static final int retain_forever=0x7f0b038f;
		public static final int retain_message=0x7f0b07ef;
		public static final int retain_seven_day=0x7f0b0392;
		public static final int retain_seven_day_memo=0x7f0b0395;
		public static final int retain_three_month=0x7f0b038c;
		public static final int return_scan_result=0x7f0b0006;
		public static final int ribbonMenuView=0x7f0b049c;
		public static final int right=0x7f0b045a;
		public static final int rightBtn=0x7f0b0959;
		public static final int rightBtnLL=0x7f0b04ac;
		public static final int rightToLeft=0x7f0b0038;
		public static final int right_img=0x7f0b098d;
		public static final int right_textview=0x7f0b0262;
		public static final int rl_content_description=0x7f0b01a3;
		public static final int rl_findexpert=0x7f0b082a;
		public static final int rl_head=0x7f0b03d7;
		public static final int rl_header=0x7f0b080e;
		public static final int rl_item_wa_distribution=0x7f0b013b;
		public static final int rl_leader_view=0x7f0b0222;
		public static final int rl_question_wa_distribution=0x7f0b013c;
		public static final int rl_raisequestion=0x7f0b082f;
		public static final int rl_res_view=0x7f0b056a;
		public static final int rl_s_day=0x7f0b05b1;
		public static final int rl_shortflow=0x7f0b0833;
		public static final int rl_shortflow_wa_distribution=0x7f0b03d0;
		public static final int rl_t_item_title=0x7f0b0822;
		public static final int rl_t_rate=0x7f0b0816;
		public static final int rl_title_check=0x7f0b05ae;
		public static final int rl_today=0x7f0b080c;
		public static final int rl_type_content=0x7f0b0140;
		public static final int rl_yesterday=0x7f0b05af;
		public static final int role=0x7f0b0485;
		public static final int root=0x7f0b019d;
		public static final int rootLL=0x7f0b0756;
		public static final int rootRL=0x7f0b08df;
		public static final int rotate=0x7f0b0044;
		public static final int rotate_IV=0x7f0b0555;
		public static final int rtl=0x7f0b0046;
		public static final int rule_des_tv=0x7f0b0973;
		public static final int save=0x7f0b0125;
		public static final int saveIconLayout=0x7f0b07e7;
		public static final int saveResult=0x7f0b0478;
		public static final int saveResult_label=0x7f0b0477;
		public static final int saveToLoacalContact=0x7f0b07e6;
		public static final int save_to_local_btn=0x7f0b00e7;
		public static final int save_tv=0x7f0b091b;
		public static final int sbVideoDetailPlayer=0x7f0b092f;
		public static final int scan_btn1=0x7f0b01c8;
		public static final int scan_btn2=0x7f0b01ca;
		public static final int scan_btn3=0x7f0b01cc;
		public static final int scan_btn4=0x7f0b01ce;
		public static final int scan_btn5=0x7f0b01d0;
		public static final int scan_iv=0x7f0b0998;
		public static final int scan_tv=0x7f0b0996;
		public static final int school=0x7f0b0115;
		public static final int school_ET=0x7f0b0117;
		public static final int school_record=0x7f0b011b;
		public static final int school_record_left=0x7f0b011d;
		public static final int school_record_tv=0x7f0b011c;
		public static final int school_record_value=0x7f0b011e;
		public static final int school_tv=0x7f0b0116;
		public static final int sci_imageview=0x7f0b086e;
		public static final int sci_tv_value=0x7f0b086f;
		public static final int scrolayout=0x7f0b00fc;
		public static final int scrollLayout=0x7f0b0463;
		public static final int scrollView1=0x7f0b0341;
		public static final int scrolllayout_pageno_indicator=0x7f0b00fd;
		public static final int scrolllayout_pageno_indicator_center=0x7f0b00fe;
		public static final int scrolllayout_pageno_indicator_left=0x7f0b00ff;
		public static final int scrolllayout_pageno_indicator_right=0x7f0b0100;
		public static final int search=0x7f0b07f9;
		public static final int searchBar=0x7f0b0369;
		public static final int searchInput=0x7f0b085b;
		public static final int searchLayout=0x7f0b03a5;
		public static final int searchResult_listview=0x7f0b03c8;
		public static final int search_bar=0x7f0b008e;
		public static final int search_bar_cancel=0x7f0b020d;
		public static final int search_blank_image=0x7f0b0999;
		public static final int search_button=0x7f0b020c;
		public static final int search_content=0x7f0b0862;
		public static final int search_dep=0x7f0b06a8;
		public static final int search_group_head_ll=0x7f0b085d;
		public static final int search_group_icon=0x7f0b0857;
		public static final int search_group_item_groudCount=0x7f0b0859;
		public static final int search_group_item_groudDes=0x7f0b085a;
		public static final int search_group_item_name=0x7f0b0858;
		public static final int search_group_result_LV=0x7f0b03a0;
		public static final int search_group_result_root=0x7f0b039e;
		public static final int search_group_result_title=0x7f0b039f;
		public static final int search_group_tips_view=0x7f0b0399;
		public static final int search_head=0x7f0b06a2;
		public static final int search_head_ll=0x7f0b085c;
		public static final int search_head_online=0x7f0b06a3;
		public static final int search_head_rl=0x7f0b06a1;
		public static final int search_lv=0x7f0b03a6;
		public static final int search_name=0x7f0b06a4;
		public static final int search_position=0x7f0b06a7;
		public static final int search_right=0x7f0b0864;
		public static final int search_tip=0x7f0b07fb;
		public static final int search_tip_LL=0x7f0b07fa;
		public static final int search_title=0x7f0b036e;
		public static final int search_word=0x7f0b020b;
		public static final int search_word_rl=0x7f0b0209;
		public static final int search_word_tv=0x7f0b020a;
		public static final int section_1=0x7f0b009d;
		public static final int section_2=0x7f0b009f;
		public static final int section_flag_tips_icon=0x7f0b086c;
		public static final int section_flag_tips_txt=0x7f0b086d;
		public static final int section_flag_txt=0x7f0b086a;
		public static final int select_all=0x7f0b041f;
		public static final int select_btn=0x7f0b06c5;
		public static final int select_colltype=0x7f0b07cc;
		public static final int select_fromwhere=0x7f0b07c0;
		public static final int select_image_rl=0x7f0b066e;
		public static final int select_iv=0x7f0b06f4;
		public static final int selected_info_rl=0x7f0b066f;
		public static final int selectedlist_Button_ok=0x7f0b0461;
		public static final int selectedlist_Layout_list=0x7f0b0464;
		public static final int selectedlist_left_tv=0x7f0b0462;
		public static final int selecter_state_bar=0x7f0b0337;
		public static final int selfinfo_TV_modifynick=0x7f0b0790;
		public static final int sendBtn=0x7f0b055a;
		public static final int sendBusinessCard=0x7f0b07e8;
		public static final int sendIconLayout=0x7f0b07e9;
		public static final int setAttention=0x7f0b0840;
		public static final int setOwner=0x7f0b046e;
		public static final int set_right=0x7f0b043c;
		public static final int set_right_all=0x7f0b043d;
		public static final int set_right_group=0x7f0b0440;
		public static final int set_right_group_rl=0x7f0b043f;
		public static final int set_right_iv=0x7f0b0432;
		public static final int set_right_label=0x7f0b0433;
		public static final int set_right_rl=0x7f0b0431;
		public static final int set_right_specified=0x7f0b043e;
		public static final int set_right_value=0x7f0b0434;
		public static final int setting=0x7f0b02a4;
		public static final int settingExitBtn=0x7f0b0483;
		public static final int setting_about=0x7f0b03bd;
		public static final int setting_accountandsafe=0x7f0b03b9;
		public static final int setting_bind_mobile=0x7f0b0060;
		public static final int setting_changeaccount=0x7f0b03bf;
		public static final int setting_disturb=0x7f0b03b4;
		public static final int setting_exit=0x7f0b03c3;
		public static final int setting_offline_msg_notice=0x7f0b03b2;
		public static final int setting_privacy=0x7f0b03c1;
		public static final int setting_private_config=0x7f0b03b7;
		public static final int setting_smstransfer=0x7f0b005e;
		public static final int setting_storage_space=0x7f0b03bb;
		public static final int setting_time_ll=0x7f0b02ee;
		public static final int setting_yixincloud=0x7f0b03b5;
		public static final int seven_day=0x7f0b0393;
		public static final int seven_day_img=0x7f0b0394;
		public static final int sex=0x7f0b03ae;
		public static final int sexGroup=0x7f0b044e;
		public static final int sex_left=0x7f0b00b1;
		public static final int sex_tv=0x7f0b00b0;
		public static final int sex_value=0x7f0b00b2;
		public static final int share=0x7f0b094e;
		public static final int share_all_circle_right_sina=0x7f0b0882;
		public static final int share_all_circle_right_tencent=0x7f0b0884;
		public static final int share_all_content=0x7f0b087a;
		public static final int share_all_icon_iv=0x7f0b087f;
		public static final int share_all_input=0x7f0b087c;
		public static final int share_all_name_tv=0x7f0b087e;
		public static final int share_all_picture=0x7f0b087b;
		public static final int share_all_sina_iv=0x7f0b0881;
		public static final int share_all_tencent_iv=0x7f0b0883;
		public static final int share_all_title=0x7f0b0879;
		public static final int share_all_which=0x7f0b087d;
		public static final int share_content=0x7f0b066b;
		public static final int share_icon=0x7f0b066a;
		public static final int share_mycontent=0x7f0b0668;
		public static final int share_rl=0x7f0b0669;
		public static final int share_tv=0x7f0b0642;
		public static final int short_flow=0x7f0b021b;
		public static final int short_flow_list=0x7f0b038a;
		public static final int short_flow_view=0x7f0b021a;
		public static final int shortflow_center_ll=0x7f0b03db;
		public static final int shortflow_collection=0x7f0b03d4;
		public static final int shortflow_count=0x7f0b0834;
		public static final int shortflow_icon=0x7f0b03d3;
		public static final int shortflow_layout=0x7f0b03da;
		public static final int shortflow_name=0x7f0b03d6;
		public static final int shortflow_name_tv=0x7f0b03e1;
		public static final int shortflow_rate=0x7f0b0836;
		public static final int shortflow_searchLevel=0x7f0b03d5;
		public static final int shortflow_state_tv=0x7f0b03e0;
		public static final int shortflow_time=0x7f0b03d8;
		public static final int shortflow_title=0x7f0b03d9;
		public static final int show_tag_title=0x7f0b03e5;
		public static final int sign_TV_devider=0x7f0b0890;
		public static final int sign_TV_entername=0x7f0b088f;
		public static final int signatureLayout=0x7f0b0684;
		public static final int signatureTV=0x7f0b0685;
		public static final int signin=0x7f0b021c;
		public static final int signin_IV_loc=0x7f0b088d;
		public static final int signin_RL_info=0x7f0b088b;
		public static final int signin_RL_result=0x7f0b0895;
		public static final int signin_RL_sign=0x7f0b0891;
		public static final int signin_TV_actualtime=0x7f0b0896;
		public static final int signin_TV_actualtime_v=0x7f0b0897;
		public static final int signin_TV_date=0x7f0b088e;
		public static final int signin_TV_loc=0x7f0b0898;
		public static final int signin_TV_loc_v=0x7f0b0899;
		public static final int signin_TV_memo=0x7f0b0893;
		public static final int signin_TV_name=0x7f0b088c;
		public static final int signin_TV_ok=0x7f0b089b;
		public static final int signin_TV_result=0x7f0b089a;
		public static final int signin_TV_signin=0x7f0b0894;
		public static final int signin_TV_time=0x7f0b0892;
		public static final int signin_title=0x7f0b0701;
		public static final int signout=0x7f0b021d;
		public static final int signout_IV_loc=0x7f0b089f;
		public static final int signout_RL_info=0x7f0b089d;
		public static final int signout_RL_result=0x7f0b08a5;
		public static final int signout_RL_sign=0x7f0b08a1;
		public static final int signout_TV_actualtime=0x7f0b08a6;
		public static final int signout_TV_actualtime_v=0x7f0b08a7;
		public static final int signout_TV_date=0x7f0b08a0;
		public static final int signout_TV_loc=0x7f0b08aa;
		public static final int signout_TV_loc_v=0x7f0b08ab;
		public static final int signout_TV_memo=0x7f0b08a3;
		public static final int signout_TV_name=0x7f0b089e;
		public static final int signout_TV_ok=0x7f0b08ad;
		public static final int signout_TV_plantime=0x7f0b08a8;
		public static final int signout_TV_plantime_v=0x7f0b08a9;
		public static final int signout_TV_result=0x7f0b08ac;
		public static final int signout_TV_signin=0x7f0b08a4;
		public static final int signout_TV_time=0x7f0b08a2;
		public static final int signout_title=0x7f0b089c;
		public static final int sinaIV=0x7f0b0711;
		public static final int sinaLayout=0x7f0b0885;
		public static final int singleBrief=0x7f0b076c;
		public static final int singleLayout=0x7f0b0768;
		public static final int singlePic=0x7f0b076b;
		public static final int singleTitle=0x7f0b0769;
		public static final int singleWhen=0x7f0b076a;
		public static final int slip_bottom=0x7f0b0321;
		public static final int slip_dptmt_bottom=0x7f0b0335;
		public static final int slip_email=0x7f0b0317;
		public static final int slip_fax=0x7f0b031d;
		public static final int slip_first_dptmt=0x7f0b0329;
		public static final int slip_fourth_dptmt=0x7f0b0332;
		public static final int slip_home=0x7f0b0311;
		public static final int slip_mobile=0x7f0b0304;
		public static final int slip_office=0x7f0b030b;
		public static final int slip_second_dptmt=0x7f0b032c;
		public static final int slip_third_dptmt=0x7f0b032f;
		public static final int sms_attent_titleBar_layout=0x7f0b0740;
		public static final int sms_choose_contacts=0x7f0b0242;
		public static final int sms_history_choose_date=0x7f0b024d;
		public static final int sms_history_date_pb=0x7f0b0251;
		public static final int sms_history_go_search=0x7f0b0252;
		public static final int sms_history_item_content=0x7f0b0257;
		public static final int sms_history_item_datetime=0x7f0b0256;
		public static final int sms_history_item_errormsg=0x7f0b0258;
		public static final int sms_history_item_name=0x7f0b0255;
		public static final int sms_history_listview=0x7f0b024c;
		public static final int sms_history_one=0x7f0b024e;
		public static final int sms_history_root=0x7f0b024a;
		public static final int sms_history_three=0x7f0b0253;
		public static final int sms_history_time_end=0x7f0b0254;
		public static final int sms_history_time_start=0x7f0b024f;
		public static final int sms_history_title=0x7f0b024b;
		public static final int sms_history_two=0x7f0b0250;
		public static final int sms_ll=0x7f0b095e;
		public static final int sms_model_list=0x7f0b0741;
		public static final int sms_model_title=0x7f0b08ae;
		public static final int sms_phonenums=0x7f0b0240;
		public static final int sms_share=0x7f0b029e;
		public static final int sms_touch_zone=0x7f0b023f;
		public static final int smstransfer=0x7f0b005f;
		public static final int snappic_cancal=0x7f0b08b3;
		public static final int snappic_capture=0x7f0b08b4;
		public static final int snappic_repeat=0x7f0b08b2;
		public static final int snappic_send=0x7f0b08b5;
		public static final int snappic_time_setting=0x7f0b08b1;
		public static final int snappic_typeBar=0x7f0b08b6;
		public static final int snappin_bottom=0x7f0b08b0;
		public static final int softname=0x7f0b0050;
		public static final int softs=0x7f0b004f;
		public static final int softver=0x7f0b0051;
		public static final int sortDes1=0x7f0b05e1;
		public static final int sortDes2=0x7f0b05e2;
		public static final int sortEdit=0x7f0b05e0;
		public static final int source=0x7f0b075c;
		public static final int sourceLL=0x7f0b075b;
		public static final int spaceLL=0x7f0b0090;
		public static final int speak_button=0x7f0b08b9;
		public static final int speak_cancel=0x7f0b0803;
		public static final int speak_horizontial=0x7f0b0750;
		public static final int speak_image=0x7f0b08bb;
		public static final int speak_ok=0x7f0b0804;
		public static final int speak_relative=0x7f0b08b8;
		public static final int speak_typeBar=0x7f0b08ba;
		public static final int speaker=0x7f0b06df;
		public static final int speaker_iv=0x7f0b06e0;
		public static final int speaker_tv=0x7f0b06e1;
		public static final int specialized=0x7f0b0118;
		public static final int specialized_ET=0x7f0b011a;
		public static final int specialized_tv=0x7f0b0119;
		public static final int split=0x7f0b0187;
		public static final int stamppenbtn=0x7f0b08fd;
		public static final int start_time_rl=0x7f0b02ef;
		public static final int start_time_tv=0x7f0b02f0;
		public static final int startyear=0x7f0b0949;
		public static final int state_bar=0x7f0b0143;
		public static final int statisticsreport_title=0x7f0b0336;
		public static final int statusBar=0x7f0b08d6;
		public static final int statusLed=0x7f0b08da;
		public static final int statusText=0x7f0b08db;
		public static final int status_view=0x7f0b0568;
		public static final int stay_tuned_relativeLayout=0x7f0b03f4;
		public static final int stay_tuned_textView=0x7f0b03f5;
		public static final int step=0x7f0b05d6;
		public static final int step_1=0x7f0b05d7;
		public static final int step_2=0x7f0b05d8;
		public static final int stickerbtn=0x7f0b08ff;
		public static final int storageBakupRL=0x7f0b07f2;
        public static final int storageLL=0x7f0b08de;
        public static final int storageTV=0x7f0b08e0;
        
        public static final int storage_space=0x7f0b03bc;
        public static final int strokckb=0x7f0b06b7;
        public static final int stroke=0x7f0b003b;
        public static final int submit=0x7f0b060f;
        public static final int sv=0x7f0b04c1;
        public static final int switchCamera_tv=0x7f0b0933;
        public static final int syn=0x7f0b0856;
        public static final int syn_enter_contact_RL=0x7f0b08e4;
        public static final int syn_enter_contact_TV=0x7f0b08e5;
        public static final int syn_enter_contact_full_RL=0x7f0b08e7;
        public static final int syn_enter_contact_full_TV=0x7f0b08e8;
        public static final int syn_enter_contact_full_refresh=0x7f0b08e9;
        public static final int syn_enter_contact_refresh=0x7f0b08e6;
        public static final int syn_enter_contact_title=0x7f0b08e3;
        public static final int syncpcontact=0x7f0b0365;
        public static final int syonpsis=0x7f0b07f6;
        public static final int tab_divider=0x7f0b02c0;
        public static final int tab_indicator=0x7f0b02c1;
        public static final int tab_iv=0x7f0b08ea;
        public static final int tab_msg_noti=0x7f0b08eb;
        public static final int tab_tv=0x7f0b023b;
        public static final int tableRow1=0x7f0b03a1;
        public static final int tag_adapter=0x7f0b002d;
        public static final int tag_checkbox=0x7f0b0032;
        public static final int tag_child_position=0x7f0b0030;
        
        public static final int tag_code=0x7f0b0031;
        public static final int tag_onconid=0x7f0b002c;
        public static final int tag_parent_position=0x7f0b002f;
        public static final int tag_position=0x7f0b002e;
        public static final int talk_preview_seekbar=0x7f0b08ec;
        public static final int talk_progressbar=0x7f0b08f0;
        public static final int talk_replay_icon=0x7f0b08ee;
        public static final int talk_replay_pause=0x7f0b08ef;
        public static final int talkimageshow_image=0x7f0b08ed;
        public static final int talkpic_replay=0x7f0b077d;
        public static final int te_ll=0x7f0b095f;
        public static final int tel=0x7f0b026f;
        public static final int tel_v=0x7f0b0270;
        public static final int tell_friend=0x7f0b027d;
        public static final int tempImageView=0x7f0b055f;
        public static final int text=0x7f0b05e4;
        public static final int text1=0x7f0b0373;
        public static final int text2=0x7f0b0374;
        public static final int text3=0x7f0b03f8;
        public static final int text_coll=0x7f0b07be;
        public static final int text_first_char_hint=0x7f0b0095;
        public static final int text_right=0x7f0b0863;
        public static final int textdetail=0x7f0b07d5;
        public static final int textimage=0x7f0b07c8;
        public static final int textview1=0x7f0b090c;
        public static final int three_image1=0x7f0b0625;
        public static final int three_image2=0x7f0b0626;
        public static final int three_image3=0x7f0b0627;
        public static final int three_image_ll=0x7f0b0624;
        public static final int three_month=0x7f0b038d;
        public static final int three_month_img=0x7f0b038e;
        public static final int time=0x7f0b011f;
        public static final int time_layout_mas_history_listitem=0x7f0b072b;
        public static final int time_left=0x7f0b0121;
        
        public static final int time_s=0x7f0b07cb;
        public static final int time_tv=0x7f0b0120;
        public static final int time_value=0x7f0b0122;
        public static final int timepicker=0x7f0b0574;
        public static final int tipCount=0x7f0b07b6;
        public static final int tipWhen=0x7f0b07b7;
        public static final int tips_layout=0x7f0b033d;
        public static final int title=0x7f0b0035;
        public static final int titleLayout=0x7f0b05fd;
        public static final int title_bar=0x7f0b00e9;
        public static final int title_layout=0x7f0b0147;
        public static final int title_ll=0x7f0b05b5;
        public static final int title_tv=0x7f0b06f6;
        public static final int titlecenter_listview=0x7f0b090a;
        public static final int toastMessage=0x7f0b08f8;
        public static final int toastNotOK=0x7f0b09a1;
        public static final int toastOK=0x7f0b09a2;
        public static final int toastRoot=0x7f0b08f7;
        public static final int togglebutton_addblackuser=0x7f0b058b;
        public static final int togglebutton_emailmsgnotice=0x7f0b02f4;
        public static final int togglebutton_hideusercircle=0x7f0b058a;
        public static final int togglebutton_msgrecord=0x7f0b07ee;
        public static final int togglebutton_recive_msg=0x7f0b0366;
        public static final int togglebutton_smsmsgnotice=0x7f0b02f3;
        public static final int togglebutton_syncpcontact=0x7f0b07ed;
        public static final int topLayout=0x7f0b02d4;
        public static final int topLayoutRe=0x7f0b076e;
        public static final int topToBottom=0x7f0b0039;
        public static final int top_search_back_btn=0x7f0b090f;
        public static final int top_search_cancel_icon=0x7f0b0912;
        public static final int top_search_left_search_btn=0x7f0b0913;
        public static final int top_search_left_search_edit=0x7f0b0910;
        
        public static final int top_search_right_btn=0x7f0b0916;
        public static final int top_search_right_btn_layout=0x7f0b0914;
        public static final int top_search_right_icon_btn=0x7f0b0915;
        public static final int top_search_right_txt=0x7f0b00ea;
        public static final int top_search_search_icon=0x7f0b0911;
        public static final int top_search_suggestion_layout=0x7f0b0917;
        public static final int top_search_suggestion_list=0x7f0b0918;
        public static final int top_search_whole_layout=0x7f0b090e;
        public static final int topic_type=0x7f0b0445;
        public static final int total_score=0x7f0b0278;
        public static final int total_score_view=0x7f0b0277;
        
        public static final int treeList=0x7f0b05f5;
        public static final int tv=0x7f0b0670;
        public static final int tvUserName=0x7f0b059f;
        public static final int tvVideoPlayRemainTime=0x7f0b092e;
        public static final int tvVideoPlayTime=0x7f0b092d;
        public static final int tv_cancel=0x7f0b081d;
        public static final int tv_close=0x7f0b056e;
        public static final int tv_code_middle=0x7f0b0811;
        public static final int tv_content_distribution=0x7f0b0142;
        public static final int tv_content_distribution_label=0x7f0b0141;
        public static final int tv_count=0x7f0b053d;
        public static final int tv_count_view=0x7f0b0820;
        public static final int tv_depart=0x7f0b0815;
        public static final int tv_depart_view=0x7f0b081f;
        public static final int tv_department_name=0x7f0b06f3;
        public static final int tv_expert_name=0x7f0b06f2;
        public static final int tv_filter_area=0x7f0b0948;
        public static final int tv_filter_company=0x7f0b0942;
        public static final int tv_filter_office=0x7f0b0946;
        public static final int tv_filter_school=0x7f0b0944;
        public static final int tv_hongbao=0x7f0b0285;
        public static final int tv_hongbao_context=0x7f0b0965;
        public static final int tv_hongbao_noti=0x7f0b0286;
        public static final int tv_im_btn=0x7f0b019f;
        public static final int tv_image_num=0x7f0b0649;
        public static final int tv_label=0x7f0b080f;
        public static final int tv_left_dir=0x7f0b0648;
        public static final int tv_line_ranking=0x7f0b0814;
        public static final int tv_line_ranking_view=0x7f0b081e;
        public static final int tv_money=0x7f0b06d1;
        public static final int tv_moneys=0x7f0b056d;
        public static final int tv_my_syn=0x7f0b029b;
        public static final int tv_num=0x7f0b06f1;
        public static final int tv_personal_rankings_achievement_rankings=0x7f0b0338;
        public static final int tv_personal_rankings_professional_rankings=0x7f0b033a;
        
        public static final int tv_personal_rankings_speed_rankings=0x7f0b0339;
        public static final int tv_personal_rankings_warm_rankings=0x7f0b033b;
        public static final int tv_pop_top_msg=0x7f0b099b;
        public static final int tv_pro=0x7f0b0810;
        public static final int tv_questionrate=0x7f0b080b;
        public static final int tv_ranknum=0x7f0b06ee;
        public static final int tv_rate=0x7f0b053e;
        public static final int tv_rate_view=0x7f0b0821;
        public static final int tv_res_time=0x7f0b0812;
        public static final int tv_res_views=0x7f0b056b;
        public static final int tv_s_day=0x7f0b05b2;
        public static final int tv_statistic_chart_response=0x7f0b03ec;
        
        public static final int tv_statistic_chart_satisfaction=0x7f0b03ea;
        public static final int tv_statistic_chart_solve=0x7f0b03eb;
        public static final int tv_statistics_count=0x7f0b03ed;
        public static final int tv_statistics_rate=0x7f0b03ee;
        public static final int tv_statistics_time=0x7f0b03ef;
        public static final int tv_statistic_total_sevendays=0x7f0b03f2;
        public static final int tv_statistic_total_today=0x7f0b03f0;
        public static final int tv_statistic_total_yesterday=0x7f0b03f1;
        public static final int tv_sure=0x7f0b081c;
        public static final int tv_t_item_title=0x7f0b0823;
        public static final int tv_t_rate=0x7f0b0817;
        public static final int tv_time=0x7f0b06cf;
        public static final int tv_today=0x7f0b080d;
        public static final int tv_totalcount=0x7f0b080a;
        public static final int tv_type=0x7f0b06d2;
        public static final int tv_view=0x7f0b056c;
        public static final int tv_xunzhang=0x7f0b0967;
        public static final int tv_yesterday=0x7f0b05b0;
        public static final int two_image1=0x7f0b0622;
        public static final int two_image2=0x7f0b0623;
        public static final int two_image_ll=0x7f0b0621;
        public static final int txtItem=0x7f0b07f4;
        public static final int type2Layout=0x7f0b0603;
        public static final int type2Spinner=0x7f0b0605;
        public static final int typeLayout=0x7f0b05e6;
        public static final int typeSpinner=0x7f0b0604;
        
        public static final int typeTV=0x7f0b0602;
        public static final int updStoragePlanRL=0x7f0b07f3;
        public static final int updpwd_ET_confirmpwd=0x7f0b0925;
        public static final int updpwd_ET_newpwd=0x7f0b0923;
        public static final int updpwd_ET_oldpwd=0x7f0b0921;
        public static final int updpwd_RL_confirmpwd=0x7f0b0924;
        public static final int updpwd_RL_newpwd=0x7f0b0922;
        public static final int updpwd_RL_oldpwd=0x7f0b0920;
        public static final int updpwd_RL_username=0x7f0b091d;
        public static final int updpwd_TV_username_label=0x7f0b091e;
        public static final int updpwd_TV_username_value=0x7f0b091f;
        public static final int updpwd_title=0x7f0b091c;
        public static final int upperTitle=0x7f0b000c;
        public static final int user_guide_ViewPager_vp=0x7f0b0926;
        public static final int user_info=0x7f0b07d1;
        public static final int vPager=0x7f0b0146;
        public static final int vPager_pointer=0x7f0b049f;
        public static final int v_line=0x7f0b05b3;
        public static final int v_line_bottom=0x7f0b033c;
        public static final int validateD=0x7f0b05fa;
        public static final int validateStatus=0x7f0b0614;
        public static final int validateT=0x7f0b05f9;
        public static final int validate_listtitle=0x7f0b0610;
        public static final int validate_listview=0x7f0b0611;
        public static final int validate_title=0x7f0b05f6;
        public static final int verify_view=0x7f0b05a5;
        
        public static final int videoCaptureSurface=0x7f0b0929;
        public static final int videoPlayerView=0x7f0b092a;
        public static final int videoSurface=0x7f0b0928;
        public static final int video_frame=0x7f0b0927;
        public static final int videoicon=0x7f0b0550;
        public static final int videoview=0x7f0b0429;
        public static final int viewNews=0x7f0b076d;
        public static final int view_camera=0x7f0b0663;
        public static final int view_contact=0x7f0b0266;
        public static final int view_history=0x7f0b0362;
        public static final int view_history_TV=0x7f0b0363;
        public static final int view_im_more_func=0x7f0b0033;
        public static final int viewfinder_view=0x7f0b0566;
        public static final int viewflow=0x7f0b02e0;
        public static final int viewflowindic=0x7f0b02e2;
        public static final int viewpager=0x7f0b03fb;
        public static final int voiceLL=0x7f0b07d7;
        public static final int voice_time=0x7f0b07ca;
        public static final int voiceimage=0x7f0b07c9;
        public static final int wait_data=0x7f0b0838;
        public static final int warningIV=0x7f0b04e5;
        public static final int waterMark=0x7f0b0562;
        
        public static final int webview=0x7f0b03ff;
        public static final int wechat_ET=0x7f0b00d8;
        public static final int wechat_tv=0x7f0b00d7;
        public static final int which_at_icon=0x7f0b0880;
        public static final int work_experience_left=0x7f0b00c8;
        public static final int work_experience_tv=0x7f0b00c7;
        public static final int work_experience_value=0x7f0b00c9;
        public static final int work_position_left=0x7f0b00d1;
        public static final int work_position_tv=0x7f0b00d0;
        public static final int work_position_value=0x7f0b00d2;
        public static final int wxapi_iv=0x7f0b0402;
        public static final int xValue=0x7f0b0968;
        public static final int yValue=0x7f0b0969;
        public static final int y_imagelist_ll=0x7f0b01b1;
        public static final int y_imageorvoicelist_ll=0x7f0b01ae;
        public static final int y_imagetext_iv=0x7f0b0971;
        public static final int y_imagetext_ll_quick=0x7f0b01dd;
        public static final int y_imagetext_ll_quick_tv=0x7f0b01df;
        public static final int y_imagetext_ll_scan=0x7f0b01da;
        public static final int y_imagetext_ll_scan_tv=0x7f0b01dc;
        public static final int y_imagetext_ll_time=0x7f0b03c9;
        public static final int y_imagetext_ll_time_tv=0x7f0b03ca;
        public static final int y_imagetext_ll_video=0x7f0b01d4;
        public static final int y_imagetext_ll_video_tv=0x7f0b01d6;
        public static final int y_imagetext_ll_voice=0x7f0b01d7;
        public static final int y_imagetext_ll_voice_tv=0x7f0b01d9;
        public static final int y_imagetext_llayout=0x7f0b0970;
        public static final int y_imagetext_tv=0x7f0b0972;
        public static final int y_limit_time=0x7f0b03cd;
        
        public static final int y_limit_time_end_tv=0x7f0b03ce;
        public static final int y_limit_time_ll=0x7f0b03cb;
        public static final int y_limit_time_start_tv=0x7f0b03cc;
        public static final int y_question_et=0x7f0b0380;
        public static final int y_question_ll=0x7f0b037f;
        public static final int y_question_oper_item_tv=0x7f0b0994;
        public static final int y_question_userid_item_tv=0x7f0b0993;
        public static final int y_scanlist_ll=0x7f0b01c7;
        public static final int y_voicelist_ll=0x7f0b01bc;
        public static final int yes=0x7f0b0053;
        public static final int yiwen_sendimagetxt_root=0x7f0b0379;
        public static final int yixinauth=0x7f0b0360;
        public static final int zj_department_listview=0x7f0b03f6;
        public static final int zj_experts_listview=0x7f0b03a4;
        public static final int zj_question_type_listview=0x7f0b013a;
        public static final int zj_shortflow_type_listview=0x7f0b03cf;
        public static final int zone_item=0x7f0b00e0;
        public static final int zoomSeekBar=0x7f0b0563;
    }

    public static final class layout {
        public static final int about=0x7f030000;
		public static final int accept_call_update_dialog=0x7f030001;
        public static final int accounts=0x7f030002;
        public static final int active_call_control_row=0x7f030003;
        public static final int active_call_image_row=0x7f030004;
        public static final int active_call_name_row=0x7f030005;
        public static final int activity_account_safe=0x7f030006;
        public static final int activity_add_address=0x7f030007;
        public static final int activity_addfriend=0x7f030008;
        public static final int activity_app_centre_item=0x7f030009;
        public static final int activity_appcenter_recommed_item=0x7f03000a;
        public static final int activity_askquestionlistview=0x7f03000b;
        public static final int activity_blacklist=0x7f03000c;
        public static final int activity_bulletin=0x7f03000d;
        public static final int activity_choose_friend=0x7f03000e;
        public static final int activity_choose_friend_item=0x7f03000f;
        public static final int activity_choose_orgnization=0x7f030010;
        public static final int activity_choose_orgnization_item=0x7f030011;
        public static final int activity_complain=0x7f030012;
        public static final int activity_connections=0x7f030013;
        public static final int activity_connections_listview=0x7f030014;
        public static final int activity_consummation_info=0x7f030015;
        public static final int activity_contact_detail=0x7f030016;
        public static final int activity_contact_search=0x7f030017;
        public static final int activity_create_group=0x7f030018;
        public static final int activity_current_attention=0x7f030019;
        public static final int activity_current_item=0x7f03001a;
        public static final int activity_custom_ribbon_item=0x7f03001b;
        public static final int activity_custom_ribbon_menu=0x7f03001c;
        public static final int activity_department=0x7f03001d;
        public static final int activity_department_item=0x7f03001e;
        public static final int activity_departmentinfo=0x7f03001f;
        public static final int activity_edu_exp_detail=0x7f030020;
        public static final int activity_education_detail=0x7f030021;
        public static final int activity_experience=0x7f030022;
        public static final int activity_experience_detail=0x7f030023;
        public static final int activity_expert_info=0x7f030024;
        public static final int activity_expert_question_index=0x7f030025;
        public static final int activity_expert_question_index_item=0x7f030026;
        public static final int activity_find_expert_index=0x7f030027;
        public static final int activity_findexpert_listview=0x7f030028;
        public static final int activity_friendcircle=0x7f030029;
        public static final int activity_friendcircle_message=0x7f03002a;
        public static final int activity_friendcircle_sendimgtxt=0x7f03002b;
        public static final int activity_friendcircle_sendtxt=0x7f03002c;
        
        public static final int activity_gesture_lock=0x7f03002d;
        public static final int activity_group_info=0x7f03002e;
        public static final int activity_group_item=0x7f03002f;
        public static final int activity_group_loc=0x7f030030;
        public static final int activity_im_sys_message_detail=0x7f030031;
        public static final int activity_image_batch_show=0x7f030032;
        public static final int activity_imlistquestion_tab_item=0x7f030033;
        public static final int activity_imlistquestiontabdetail=0x7f030034;
        public static final int activity_join_group_form=0x7f030035;
        public static final int activity_join_group_form_department=0x7f030036;
        public static final int activity_loc_offline=0x7f030037;
        public static final int activity_main=0x7f030038;
        public static final int activity_main_affiche=0x7f030039;
        public static final int activity_main_affiche_item=0x7f03003a;
        public static final int activity_main_find=0x7f03003b;
        public static final int activity_mainpage=0x7f03003c;
        public static final int activity_mas_mms_editor=0x7f03003d;
        public static final int activity_mas_sms_add_model=0x7f03003e;
        public static final int activity_mas_sms_add_model_indicator=0x7f03003f;
        public static final int activity_mas_sms_editor=0x7f030040;
        public static final int activity_mas_sms_history=0x7f030041;
        public static final int activity_mas_sms_history_item=0x7f030042;
        public static final int activity_member=0x7f030043;
        public static final int activity_menu_bar=0x7f030044;
        public static final int activity_modify_bind_mobile=0x7f030045;
        public static final int activity_modify_nick=0x7f030046;
        public static final int activity_more=0x7f030047;
        public static final int activity_more_app=0x7f030048;
        public static final int activity_more_app_detail=0x7f030049;
        public static final int activity_more_app_tab_indicator=0x7f03004a;
        public static final int activity_music_choose=0x7f03004b;
        public static final int activity_music_choose_item=0x7f03004c;
        public static final int activity_music_send=0x7f03004d;
        public static final int activity_my_collections=0x7f03004e;
        public static final int activity_my_qrcode=0x7f03004f;
        public static final int activity_new_app_centre=0x7f030050;
        public static final int activity_newfuncguide=0x7f030051;
        public static final int activity_notdisturb_mode=0x7f030052;
        public static final int activity_offmsgnotice=0x7f030053;
        public static final int activity_orgnization=0x7f030054;
        public static final int activity_orgnization_item=0x7f030055;
        public static final int activity_per_detail=0x7f030056;
        public static final int activity_per_detail_contact=0x7f030057;
        public static final int activity_per_detail_deptmt=0x7f030058;
        public static final int activity_per_detail_tag=0x7f030059;
        
        public static final int activity_personal_rankings=0x7f03005a;
        public static final int activity_photoview=0x7f03005b;
        public static final int activity_privacy=0x7f03005c;
        public static final int activity_private_config=0x7f03005d;
        public static final int activity_professioninfo=0x7f03005e;
        public static final int activity_progress_log=0x7f03005f;
        public static final int activity_progress_log_item=0x7f030060;
        public static final int activity_public_acc_attention=0x7f030061;
        public static final int activity_public_acc_sub_search=0x7f030062;
        public static final int activity_public_acc_unattention=0x7f030063;
        public static final int activity_public_account_list=0x7f030064;
        public static final int activity_public_account_search=0x7f030065;
        public static final int activity_question=0x7f030066;
        public static final int activity_question_common_pager_closed_tab=0x7f030067;
        public static final int activity_question_common_pager_not_closed_tab=0x7f030068;
        public static final int activity_question_listview=0x7f030069;
        public static final int activity_question_pager=0x7f03006a;
        public static final int activity_question_pager_closed_tab=0x7f03006b;
        public static final int activity_question_pager_not_closed_tab=0x7f03006c;
        public static final int activity_raise_question=0x7f03006d;
        public static final int activity_record_byjs=0x7f03006e;
        public static final int activity_register_enterprise_info=0x7f03006f;
        public static final int activity_respshortflow=0x7f030070;
        public static final int activity_retain_message=0x7f030071;
        public static final int activity_search_group=0x7f030072;
        public static final int activity_search_group_result=0x7f030073;
        public static final int activity_select_expert_main=0x7f030074;
        public static final int activity_self_info=0x7f030075;
        public static final int activity_setting=0x7f030076;
        public static final int activity_setting_area=0x7f030077;
        public static final int activity_setting_recgoods=0x7f030078;
        public static final int activity_shortflow=0x7f030079;
        public static final int activity_shortflow_edit=0x7f03007a;
        public static final int activity_shortflow_index=0x7f03007b;
        public static final int activity_shortflow_index_item=0x7f03007c;
        public static final int activity_shortflow_item=0x7f03007d;
        public static final int activity_shortflow_listview=0x7f03007e;
        public static final int activity_shortflow_tab_item=0x7f03007f;
        public static final int activity_shortflowinfo=0x7f030080;
        public static final int activity_shortflowlistview=0x7f030081;
        public static final int activity_shortflowtab=0x7f030082;
        public static final int activity_shortflowtabdetail=0x7f030083;
        
        public static final int activity_showtag=0x7f030084;
        public static final int activity_sms_invite=0x7f030085;
        public static final int activity_statistics_chart=0x7f030086;
        public static final int activity_stay_tuned=0x7f030087;
        public static final int activity_tab_winter_lay1=0x7f030088;
        public static final int activity_tab_winter_lay2=0x7f030089;
        public static final int activity_tab_winter_lay3=0x7f03008a;
        public static final int activity_tab_winter_main=0x7f03008b;
        public static final int activity_test_pager=0x7f03008c;
        public static final int activity_test_view_pager=0x7f03008d;
        public static final int activity_test_view_pager_byclass=0x7f03008e;
        public static final int activity_webview=0x7f03008f;
        public static final int activity_work_exp_detail=0x7f030090;
        public static final int activity_wxentry=0x7f030091;
        
        public static final int add_contact=0x7f030092;
        public static final int addmobile=0x7f030093;
        public static final int addmobile_textview=0x7f030094;
        public static final int addmore_view=0x7f030095;
        public static final int addtag=0x7f030096;
        public static final int addtag_textview=0x7f030097;
        public static final int album=0x7f030098;
        public static final int album_bottom_bar=0x7f030099;
        public static final int album_header_bar=0x7f03009a;
        public static final int album_item_bottom_bar=0x7f03009b;
        public static final int album_item_header_bar=0x7f03009c;
        public static final int albumitem=0x7f03009d;
        
        public static final int app_blog_new_post=0x7f03009e;
        public static final int app_blog_new_post_image_item=0x7f03009f;
        public static final int app_blog_set_right=0x7f0300a0;
        public static final int app_blog_set_right_item=0x7f0300a1;
        public static final int app_blog_topic_type=0x7f0300a2;
        public static final int app_blog_topic_type_item=0x7f0300a3;
        public static final int app_contact_choose=0x7f0300a4;
        public static final int app_contact_customer_add=0x7f0300a5;
        
        public static final int app_contact_customer_detail=0x7f0300a6;
        public static final int app_contact_customer_edit=0x7f0300a7;
        public static final int app_contact_customer_org_tree=0x7f0300a8;
        public static final int app_contact_customer_org_tree_item=0x7f0300a9;
        public static final int app_getphoto=0x7f0300aa;
        public static final int app_im_batch_setting=0x7f0300ab;
        public static final int app_im_changename=0x7f0300ac;
        public static final int app_im_contactchooser_selectedlist=0x7f0300ad;
        public static final int app_im_file_select=0x7f0300ae;
        
        public static final int app_im_file_select_listitem=0x7f0300af;
        public static final int app_im_group_list=0x7f0300b0;
        public static final int app_im_group_mem_mng=0x7f0300b1;
        public static final int app_im_group_mem_mng_item=0x7f0300b2;
        public static final int app_im_group_setting=0x7f0300b3;
        public static final int app_im_groupsetting_item=0x7f0300b4;
        public static final int app_im_intercom=0x7f0300b5;
        public static final int app_im_intercom_item=0x7f0300b6;
        public static final int app_im_message=0x7f0300b7;
        public static final int app_im_message_facebar=0x7f0300b8;
        public static final int app_im_message_input=0x7f0300b9;
        public static final int app_im_message_intercomstatusbar=0x7f0300ba;
        public static final int app_im_message_listitem=0x7f0300bb;
        public static final int app_im_message_menu_item=0x7f0300bc;
        public static final int app_im_message_morebtnbar=0x7f0300bd;
        public static final int app_im_message_read_list=0x7f0300be;
        public static final int app_im_message_videoconfstatusbar=0x7f0300bf;
        public static final int app_im_message_webdetail=0x7f0300c0;
        public static final int app_im_multiimgs=0x7f0300c1;
        public static final int app_im_new_message=0x7f0300c2;
        public static final int app_im_p2p_setting=0x7f0300c3;
        public static final int app_im_sys_message=0x7f0300c4;
        public static final int app_im_sys_message_listitem=0x7f0300c5;
        public static final int app_im_thread_list=0x7f0300c6;
        public static final int app_im_thread_list_ad=0x7f0300c7;
        public static final int app_im_thread_list_list=0x7f0300c8;
        public static final int app_im_thread_listitem=0x7f0300c9;
        public static final int app_im_uninstalled_client_mem_list=0x7f0300ca;
        public static final int app_im_uninstalled_client_mem_listitem=0x7f0300cb;
        public static final int app_mall_act_list=0x7f0300cc;
        public static final int app_mall_act_list_item=0x7f0300cd;
        public static final int app_mall_act_list_searchrecord_item=0x7f0300ce;
        public static final int app_mall_widget_product=0x7f0300cf;
        public static final int app_meeting=0x7f0300d0;
        public static final int app_meeting_item=0x7f0300d1;
        public static final int app_scanidcard_scaning=0x7f0300d2;
        public static final int app_zbar_camera=0x7f0300d3;
        public static final int appcenter_item=0x7f0300d4;
        public static final int area_list_item=0x7f0300d5;
        public static final int attention_overlay=0x7f0300d6;
        public static final int attention_phone=0x7f0300d7;
        public static final int attention_phone_item=0x7f0300d8;
        public static final int audio=0x7f0300d9;
        public static final int avatar=0x7f0300da;
        public static final int black_list_item=0x7f0300db;
        public static final int blue_big=0x7f0300dc;
        public static final int blue_small=0x7f0300dd;
        public static final int bottom_bar=0x7f0300de;
        public static final int bottom_grid_popwindow=0x7f0300df;
        public static final int bottom_popwindow=0x7f0300e0;
        public static final int bulletin_list_item=0x7f0300e1;
        public static final int camera=0x7f0300e2;
        public static final int camera_bottom_bar=0x7f0300e3;
        public static final int camera_filter_pre=0x7f0300e4;
        public static final int camera_header_bar=0x7f0300e5;
        public static final int cameracontainer=0x7f0300e6;
        public static final int cancleable_textview=0x7f0300e7;
        public static final int cancleable_textview_mas=0x7f0300e8;
        public static final int capture=0x7f0300e9;
        public static final int category_title=0x7f0300ea;
        public static final int chaihongbaodonghua=0x7f0300eb;
        public static final int check_list_item_view=0x7f0300ec;
        public static final int choose_list_item=0x7f0300ed;
        public static final int common_datetime=0x7f0300ee;
        public static final int common_title=0x7f0300ef;
        public static final int connections_list_item=0x7f0300f0;
        public static final int connections_pop_menu=0x7f0300f1;
        public static final int connections_pop_menu_item=0x7f0300f2;
        public static final int contact_detail_right_setting=0x7f0300f3;
        public static final int contact_phone_layout=0x7f0300f4;
        public static final int contact_selected_lv=0x7f0300f5;
        public static final int contact_tab_switcher=0x7f0300f6;
        public static final int country_code=0x7f0300f7;
        public static final int countrycode_list_item=0x7f0300f8;
        public static final int create_group_finished=0x7f0300f9;
        public static final int cropimage=0x7f0300fa;
        public static final int dail_mes_email_detail=0x7f0300fb;
        public static final int dep_room_relation_dialog=0x7f0300fc;
        public static final int detail_header_view=0x7f0300fd;
        public static final int dialog_activity=0x7f0300fe;
        public static final int dialog_info=0x7f0300ff;
        public static final int dragontigerranking=0x7f030100;
        public static final int draw=0x7f030101;
        public static final int draw_toolbarbottom=0x7f030102;
        public static final int editable_spinner=0x7f030103;
        public static final int editable_spinner_list=0x7f030104;
        public static final int editable_spinner_listitem=0x7f030105;
        public static final int editbox_layout=0x7f030106;
        public static final int employee_add=0x7f030107;
        public static final int employee_detail=0x7f030108;
        public static final int employee_edit=0x7f030109;
        public static final int empty_coll=0x7f03010a;
        public static final int enter_busi_open=0x7f03010b;
        public static final int enter_dept_add=0x7f03010c;
        public static final int enter_dept_edit=0x7f03010d;
        public static final int enter_dept_tree_item=0x7f03010e;
        public static final int enter_edit=0x7f03010f;
        public static final int enter_edit_item=0x7f030110;
        public static final int enter_import_contact=0x7f030111;
        public static final int enter_info_item=0x7f030112;
        public static final int enter_single=0x7f030113;
        public static final int enter_tree=0x7f030114;
        public static final int enter_useset_end=0x7f030115;
        public static final int enter_validate=0x7f030116;
        public static final int enter_validate_list=0x7f030117;
        public static final int enter_validate_list_item=0x7f030118;
        public static final int experience_item_view=0x7f030119;
        public static final int fc_activity_domain_classfromdate_item=0x7f03011a;
        public static final int fc_activity_domain_item=0x7f03011b;
        public static final int fc_activity_domain_textdetailmessage=0x7f03011c;
        public static final int fc_activity_friendcircle=0x7f03011d;
        public static final int fc_activity_friendcircle_detailmessage=0x7f03011e;
        public static final int fc_activity_friendcircle_domain=0x7f03011f;
        public static final int fc_activity_friendcircle_item=0x7f030120;
        public static final int fc_activity_friendcircle_message=0x7f030121;
        public static final int fc_activity_friendcircle_sendimgtxt=0x7f030122;
        public static final int fc_activity_friendcircle_sendtxt=0x7f030123;
        public static final int fc_activity_image_grid=0x7f030124;
        public static final int fc_bottom_popwindow=0x7f030125;
        public static final int fc_comment_detalitem=0x7f030126;
        public static final int fc_comment_item=0x7f030127;
        public static final int fc_comment_layout=0x7f030128;
        public static final int fc_detailtext_item=0x7f030129;
        public static final int fc_domain_follow_num=0x7f03012a;
        public static final int fc_feedlike_detailitem=0x7f03012b;
        public static final int fc_feedlike_item=0x7f03012c;
        public static final int fc_feedlink_item_gridview_item=0x7f03012d;
        public static final int fc_image_preview_or_select=0x7f03012e;
        public static final int fc_item_image_grid=0x7f03012f;
        public static final int fc_listview_footer=0x7f030130;
        public static final int fc_popupwindow_image_list=0x7f030131;
        public static final int fc_share_item=0x7f030132;
        public static final int fc_up_layout=0x7f030133;
        public static final int fc_widget_net_image=0x7f030134;
        public static final int fileshow=0x7f030135;
        public static final int filter_gallery_item=0x7f030136;
        public static final int finance_act_lockpattern=0x7f030137;
        public static final int finance_act_setlockpattern=0x7f030138;
        public static final int findpwd=0x7f030139;
        public static final int form_item_view=0x7f03013a;
        public static final int friend_detail=0x7f03013b;
        public static final int friend_detail_email=0x7f03013c;
        public static final int friend_detail_mobile=0x7f03013d;
        public static final int friend_list=0x7f03013e;
        public static final int friend_list_item=0x7f03013f;
        public static final int friend_list_item_section=0x7f030140;
        public static final int friendcircle_comment_or_up_pop=0x7f030141;
        public static final int friendcircle_entry_bar=0x7f030142;
        public static final int friendcircle_footerview=0x7f030143;
        public static final int friendcircle_headerview=0x7f030144;
        public static final int friendcircle_item_gridview_item=0x7f030145;
        public static final int friendcircle_message_item=0x7f030146;
        public static final int friendcircle_txtimg_gridview_item=0x7f030147;
        public static final int friendcircle_unreadview=0x7f030148;
        public static final int g_search_lv_item=0x7f030149;
        public static final int geometrypic=0x7f03014a;
        public static final int gifshow=0x7f03014b;
        public static final int green_big=0x7f03014c;
        public static final int green_small=0x7f03014d;
        public static final int gridview_item=0x7f03014e;
        public static final int group_end_result=0x7f03014f;
        public static final int group_loc_item=0x7f030150;
        public static final int group_op_result=0x7f030151;
        public static final int head_name_textview=0x7f030152;
        public static final int headicon_big=0x7f030153;
        public static final int help=0x7f030154;
        public static final int hongbao_item=0x7f030155;
        public static final int horizontial_layout_item=0x7f030156;
        public static final int html_linked_textview=0x7f030157;
        public static final int im_news_detail=0x7f030158;
        public static final int image_item=0x7f030159;
        public static final int imageshow=0x7f03015a;
        public static final int imagetextview_item=0x7f03015b;
        public static final int incall=0x7f03015c;
        public static final int incoming=0x7f03015d;
        public static final int item_album_grid=0x7f03015e;
        public static final int item_album_pager=0x7f03015f;
        public static final int item_personal_rankings=0x7f030160;
        public static final int line=0x7f030161;
        public static final int list_single=0x7f030162;
        public static final int listview_empty_view=0x7f030163;
        public static final int listview_personal_ranking=0x7f030164;
        public static final int loading=0x7f030165;
        public static final int loading_music=0x7f030166;
        public static final int loc_offline_page=0x7f030167;
        public static final int loc_offline_page_listitem=0x7f030168;
        public static final int location_query=0x7f030169;
        public static final int locpopup=0x7f03016a;
        public static final int login=0x7f03016b;
        public static final int m_loading=0x7f03016c;
        public static final int main_find_griditem=0x7f03016d;
        public static final int main_find_topitem=0x7f03016e;
        public static final int mas_history=0x7f03016f;
        public static final int mas_history_list=0x7f030170;
        public static final int mas_history_listitem=0x7f030171;
        public static final int mas_mms_list=0x7f030172;
        public static final int mas_mms_preview=0x7f030173;
        public static final int mas_sms_add_model_item=0x7f030174;
        public static final int mas_sms_list=0x7f030175;
        public static final int message_audio=0x7f030176;
        public static final int message_face=0x7f030177;
        public static final int message_file=0x7f030178;
        public static final int message_gridview_face_listview_item=0x7f030179;
        public static final int message_gridview_imadd_listview_item=0x7f03017a;
        public static final int message_horizontial_listappcenter_item=0x7f03017b;
        public static final int message_horizontial_listview_item=0x7f03017c;
        public static final int message_horizontial_speak_listview_item=0x7f03017d;
        public static final int message_htmltext=0x7f03017e;
        public static final int message_image=0x7f03017f;
        public static final int message_imagetext=0x7f030180;
        public static final int message_intercom=0x7f030181;
        public static final int message_link=0x7f030182;
        public static final int message_location=0x7f030183;
        public static final int message_music=0x7f030184;
        public static final int message_news_bottom=0x7f030185;
        public static final int message_news_middle=0x7f030186;
        public static final int message_news_multi=0x7f030187;
        public static final int message_news_single=0x7f030188;
        public static final int message_news_top=0x7f030189;
        public static final int message_publicaccount_namecard=0x7f03018a;
        public static final int message_request_end_text=0x7f03018b;
        public static final int message_sendstatus=0x7f03018c;
        public static final int message_shake=0x7f03018d;
        public static final int message_sip=0x7f03018e;
        public static final int message_system=0x7f03018f;
        public static final int message_talk_pic=0x7f030190;
        public static final int message_transfer=0x7f030191;
        public static final int message_video=0x7f030192;
        public static final int message_videoconf=0x7f030193;
        public static final int mms_model_listitem=0x7f030194;
        public static final int mms_title=0x7f030195;
        public static final int mng_selfinfo=0x7f030196;
        public static final int mng_short_flow_list_item=0x7f030197;
        public static final int more_image_choose_album=0x7f030198;
        public static final int more_image_choose_image=0x7f030199;
        public static final int more_image_choose_selectedlv=0x7f03019a;
        public static final int more_image_choose_selectedlv_for_friendcircle=0x7f03019b;
        public static final int more_image_item_gv=0x7f03019c;
        public static final int more_image_item_lv=0x7f03019d;
        public static final int more_image_preview=0x7f03019e;
        public static final int more_image_preview_for_friendcircle=0x7f03019f;
        public static final int moreapp_item=0x7f0301a0;
        public static final int moreapp_loading=0x7f0301a1;
        public static final int moreapp_loading_head=0x7f0301a2;
        public static final int msgcenter_loadmore=0x7f0301a3;
        public static final int msgeditor_textview=0x7f0301a4;
        public static final int my_appcentre_item=0x7f0301a5;
        public static final int my_attention=0x7f0301a6;
        public static final int my_attention_item=0x7f0301a7;
        public static final int mycoll_add_text=0x7f0301a8;
        public static final int mycoll_add_voice=0x7f0301a9;
        public static final int mycoll_image_popupmenu=0x7f0301aa;
        public static final int mycoll_lv_locitem=0x7f0301ab;
        public static final int mycoll_lv_picitem=0x7f0301ac;
        public static final int mycoll_lv_textitem=0x7f0301ad;
        public static final int mycoll_lv_voiceitem=0x7f0301ae;
        public static final int mycoll_popupmenu=0x7f0301af;
        public static final int mycoll_textdetail=0x7f0301b0;
        public static final int mycoll_voicedetail=0x7f0301b1;
        public static final int new_msg_message=0x7f0301b2;
        public static final int normalprogressdialog=0x7f0301b3;
        public static final int notification_view=0x7f0301b4;
        public static final int notify_progress=0x7f0301b5;
        public static final int overlay=0x7f0301b6;
        public static final int personal_more_menu=0x7f0301b7;
        public static final int personalcontact_syncsetting=0x7f0301b8;
        public static final int popmenu=0x7f0301b9;
        public static final int popupwindow=0x7f0301ba;
        public static final int profession_list_item=0x7f0301bb;
        public static final int public_acc_list_item=0x7f0301bc;
        public static final int public_acc_search_bar=0x7f0301bd;
        public static final int public_account_list=0x7f0301be;
        public static final int public_account_list_item=0x7f0301bf;
        public static final int publicacc_list_footer=0x7f0301c0;
        public static final int publisher_operationbar_step2=0x7f0301c1;
        public static final int publisher_operationbar_step3=0x7f0301c2;
        public static final int pull_to_refresh_header=0x7f0301c3;
        public static final int qtwohourresolutionrate=0x7f0301c4;
        public static final int qtwohourresolutionrate_item=0x7f0301c5;
        public static final int qtwohourresolutionrate_item_new=0x7f0301c6;
        public static final int question_action_dialog_view=0x7f0301c7;
        public static final int question_raise_item_header=0x7f0301c8;
        public static final int questioncreatorinfo=0x7f0301c9;
        public static final int questionrateindex=0x7f0301ca;
        public static final int questionratetitlebar=0x7f0301cb;
        public static final int questiontarelistview=0x7f0301cc;
        public static final int recommend_attention_list=0x7f0301cd;
        public static final int recommend_attention_list_item=0x7f0301ce;
        public static final int register1=0x7f0301cf;
        public static final int register2=0x7f0301d0;
        public static final int register3=0x7f0301d1;
        public static final int register4=0x7f0301d2;
        public static final int res_goods_address_list_item=0x7f0301d3;
        public static final int search_bar=0x7f0301d4;
        public static final int search_group_item=0x7f0301d5;
        public static final int search_input_attention=0x7f0301d6;
        public static final int search_lv_item=0x7f0301d7;
        public static final int search_result_list_item=0x7f0301d8;
        public static final int secret_user=0x7f0301d9;
        public static final int section_flag=0x7f0301da;
        public static final int selfcontrol_info_layout=0x7f0301db;
        public static final int selfcontrol_info_layout_division=0x7f0301dc;
        public static final int setpwd=0x7f0301dd;
        public static final int share_add_theme=0x7f0301de;
        public static final int share_all_edit=0x7f0301df;
        public static final int share_dialog=0x7f0301e0;
        public static final int share_edit_content=0x7f0301e1;
        public static final int signin=0x7f0301e2;
        public static final int signout=0x7f0301e3;
        public static final int sms_history_header=0x7f0301e4;
        public static final int sms_mms_list=0x7f0301e5;
        public static final int sms_model_listitem=0x7f0301e6;
        public static final int snap_imageshow_view=0x7f0301e7;
        public static final int snappic_bottom=0x7f0301e8;
        public static final int snappic_image=0x7f0301e9;
        public static final int speak_image=0x7f0301ea;
        public static final int speak_image_share_choose_contacts=0x7f0301eb;
        public static final int speak_image_share_choose_contacts_item=0x7f0301ec;
        public static final int status=0x7f0301ed;
        public static final int storage_bakup=0x7f0301ee;
        public static final int storage_bakup_item=0x7f0301ef;
        public static final int storage_bakup_item_bottom=0x7f0301f0;
        public static final int storage_bakup_item_mid=0x7f0301f1;
        public static final int syn_enter_contact=0x7f0301f2;
        public static final int tab_indicator=0x7f0301f3;
        public static final int tab_main=0x7f0301f4;
        public static final int tab_main_indicator=0x7f0301f5;
        public static final int talkpicimageshow=0x7f0301f6;
        public static final int thethirdtableview=0x7f0301f7;
        public static final int threecircleview=0x7f0301f8;
        public static final int threecircleview_blue=0x7f0301f9;
        public static final int threecircleview_yellow=0x7f0301fa;
        public static final int tip_dialog=0x7f0301fb;
        public static final int toast=0x7f0301fc;
        public static final int toolbarbottom=0x7f0301fd;
        public static final int toolbarup=0x7f0301fe;
        public static final int top_center_popwindow=0x7f0301ff;
        public static final int top_center_popwindow_item=0x7f030200;
        public static final int top_search_bar=0x7f030201;
        public static final int topimagedrawbarup=0x7f030202;
        public static final int updpwd=0x7f030203;
        public static final int user_guide=0x7f030204;
        public static final int user_guide_layout=0x7f030205;
        public static final int video=0x7f030206;
        public static final int video_bottom_bar=0x7f030207;
        public static final int videocall=0x7f030208;
        public static final int view_block=0x7f030209;
        public static final int view_contact_card_in_detail=0x7f03020a;
        public static final int view_top_filter_bar=0x7f03020b;
        public static final int wheel_view=0x7f03020c;
        public static final int wheel_view_record=0x7f03020d;
        public static final int widget_bottom_popwindow_btn=0x7f03020e;
        public static final int widget_bottom_popwindow_btn_none=0x7f03020f;
        public static final int widget_circlespace=0x7f030210;
        public static final int widget_empty_listview=0x7f030211;
        public static final int widget_horizontal_indicator=0x7f030212;
        public static final int widget_imagetextshare_popupwindow=0x7f030213;
        public static final int widget_indicator=0x7f030214;
        public static final int widget_iv_with_num=0x7f030215;
        public static final int widget_ivgroup_with_num=0x7f030216;
        public static final int widget_list_picker=0x7f030217;
        public static final int widget_menu_float_bottom=0x7f030218;
        public static final int widget_net_image=0x7f030219;
        public static final int widget_shortflow_dialog=0x7f03021a;
        public static final int widget_title_search=0x7f03021b;
        public static final int widget_title_search_bar=0x7f03021c;
        public static final int widget_top_groupmember_popwindow_btn=0x7f03021d;
        public static final int widget_top_popwindow_btn=0x7f03021e;
        public static final int wodehongbao=0x7f03021f;
        public static final int work_list_item=0x7f030220;
        public static final int xunzhangimageview=0x7f030221;
        public static final int xy_chart=0x7f030222;
        public static final int y_activity_department_expand_item=0x7f030223;
        public static final int y_activity_department_item=0x7f030224;
        public static final int y_imagtextviewitem=0x7f030225;
        public static final int y_message_audio=0x7f030226;
        public static final int y_mng_selfinfo=0x7f030227;
        public static final int y_questionpersion=0x7f030228;
        public static final int y_questionpersion_item=0x7f030229;
        public static final int y_scan_widget_popwin=0x7f03022a;
        public static final int y_search_lv_item=0x7f03022b;
        public static final int y_top_atmsg_popwindow=0x7f03022c;
        public static final int y_toplinear_popwindow=0x7f03022d;
        public static final int y_toplinear_shortflowpopwindow=0x7f03022e;
        public static final int y_toplist_popwindow=0x7f03022f;
        public static final int yellow_big=0x7f030230;
        public static final int yellow_small=0x7f030231;
        public static final int zrtp_dialog=0x7f030232;
    }

    public static final class menu {
        public static final int main=0x7f0d0000;
    }

    public static final class raw {
        public static final int app_noti_l=0x7f050000;
        public static final int app_noti_m=0x7f050001;
        public static final int app_noti_s=0x7f050002;
        public static final int bg_intercom=0x7f050003;
        public static final int eq_phr_001=0x7f050004;
        public static final int eq_phr_002=0x7f050005;
        public static final int eq_phr_003=0x7f050006;
        public static final int eq_phr_004=0x7f050007;
        public static final int eq_phr_005=0x7f050008;
        public static final int eq_phr_006=0x7f050009;
        public static final int eq_phr_007=0x7f05000a;
        public static final int eq_phr_008=0x7f05000b;
        public static final int eq_phr_009=0x7f05000c;
        public static final int eq_phr_010=0x7f05000d;
        public static final int eq_phr_011=0x7f05000e;
        public static final int eq_phr_012=0x7f05000f;
        public static final int eq_phr_013=0x7f050010;
        public static final int face_delete=0x7f050011;
        public static final int face_send=0x7f050012;
        public static final int g_eq_phr_001=0x7f050013;
        public static final int g_eq_phr_002=0x7f050014;
        public static final int g_eq_phr_003=0x7f050015;
        public static final int g_eq_phr_004=0x7f050016;
        public static final int g_eq_phr_005=0x7f050017;
        public static final int g_eq_phr_006=0x7f050018;
        public static final int g_eq_phr_007=0x7f050019;
        public static final int g_eq_phr_008=0x7f05001a;
        public static final int g_eq_phr_009=0x7f05001b;
        public static final int g_eq_phr_010=0x7f05001c;
        public static final int g_eq_phr_011=0x7f05001d;
        public static final int g_eq_phr_012=0x7f05001e;
        public static final int incoming_chat=0x7f05001f;
        public static final int intercom=0x7f050020;
        public static final int linphonerc_default=0x7f050021;
        public static final int linphonerc_factory=0x7f050022;
        public static final int lpconfig=0x7f050023;
        public static final int msg3=0x7f050024;
        public static final int oldphone_mono=0x7f050025;
        public static final int phonecodes=0x7f050026;
        public static final int ringback=0x7f050027;
        public static final int rootca=0x7f050028;
        public static final int s_eq_phr_001=0x7f050029;
        public static final int s_eq_phr_002=0x7f05002a;
        public static final int s_eq_phr_003=0x7f05002b;
        public static final int s_eq_phr_004=0x7f05002c;
        public static final int s_eq_phr_005=0x7f05002d;
        public static final int s_eq_phr_006=0x7f05002e;
        public static final int s_eq_phr_007=0x7f05002f;
        public static final int s_eq_phr_008=0x7f050030;
        public static final int s_eq_phr_009=0x7f050031;
        public static final int s_eq_phr_010=0x7f050032;
        public static final int s_eq_phr_011=0x7f050033;
        public static final int s_eq_phr_012=0x7f050034;
        public static final int toy_mono=0x7f050035;
    }

    public static final class string {
        public static final int Files=0x7f060008;
        public static final int Image=0x7f060009;
		public static final int question_member_title = 0x7f060669;
		public static final int question_tab_fail = 0x7f0606f1;
		public static final int quick = 0x7f06065f;
		public static final int raise_add_pic_vodie = 0x7f06068f;
		public static final int raise_add_scan = 0x7f060691;
		public static final int raise_add_voice = 0x7f060690;
		public static final int raise_question = 0x7f060655;
		public static final int raise_question_fail = 0x7f0606f0;
		public static final int rasie_question_title_label = 0x7f0606e5;
		public static final int rasie_question_type_label_finish = 0x7f0606ea;
		public static final int rasie_question_type_label_wadeal = 0x7f0606e8;
		public static final int rasie_question_type_label_wadistribution = 0x7f0606e6;
		public static final int rasie_question_type_label_wafinish = 0x7f0606e9;
		public static final int rasie_question_type_label_waorder = 0x7f0606e7;
		public static final int read_2dbarcode_error=0x7f06041a;
		
		public static final int read_contact_fail = 0x7f06055b;
		public static final int read_contacts_memo = 0x7f0603ef;
		public static final int read_photo_fail = 0x7f0601a8;
		public static final int read_photo_null = 0x7f0601a9;
		public static final int readed = 0x7f06063d;
		public static final int real_name = 0x7f0605fd;
		public static final int receive_question_fail = 0x7f0606f8;
		public static final int receive_question_success = 0x7f0606f7;
		public static final int receive_sms_about_time = 0x7f0603ea;
		public static final int receiver = 0x7f06046e;
		public static final int recently = 0x7f060255;
		public static final int recive_msg = 0x7f0604ce;
		public static final int recommend = 0x7f0601aa;
		public static final int recommend_attention = 0x7f060105;
		public static final int recommend_fail = 0x7f060448;
		public static final int recommend_success = 0x7f060447;
		public static final int recommend_to_others = 0x7f060445;
		public static final int record = 0x7f06025d;
		public static final int record_drag_tip = 0x7f060267;
		public static final int record_time_short = 0x7f060108;
		public static final int record_time_unit = 0x7f060268;
		public static final int refreshing = 0x7f0604c0;
		public static final int refuse = 0x7f060429;
		public static final int refuse_fail = 0x7f060432;
		public static final int refuse_success = 0x7f060431;
		public static final int reg_memo = 0x7f0603ec;
		
		public static final int reg_user = 0x7f060553;
		public static final int regain_verifycode = 0x7f0603fa;
		public static final int register = 0x7f060136;
		public static final int release_refresh = 0x7f0603b0;
		public static final int relogin_yx = 0x7f06055a;
		public static final int reminder_fail = 0x7f060670;
		public static final int reminder_question_fail = 0x7f0606ff;
		public static final int reminder_question_success = 0x7f0606fe;
		public static final int reminder_shortflow_fail = 0x7f06070e;
		public static final int reminder_success = 0x7f06066f;
		public static final int reopen_question_fail = 0x7f060705;
		public static final int reopen_question_success = 0x7f060704;
		public static final int reopen_success = 0x7f0606b4;
		public static final int report = 0x7f0604da;
		public static final int report_this_content = 0x7f0604d9;
		public static final int request_end = 0x7f060679;
		public static final int request_end_tip = 0x7f06068a;
		public static final int resend_smspwd = 0x7f0606ce;
		public static final int reset_sas_fmt = 0x7f060320;
		public static final int retain_forever = 0x7f060576;
		public static final int retain_msg = 0x7f060574;
		public static final int retain_seven_day = 0x7f060577;
		public static final int retain_seven_day_memo = 0x7f06057d;
		public static final int retain_three_month = 0x7f060575;
		public static final int retreat_question_fail = 0x7f0606f4;
		public static final int retreat_question_success = 0x7f0606f3;
		public static final int retreat_shortflow_fail = 0x7f06070b;
		public static final int retry = 0x7f0603b2;
		public static final int reupload_or_not = 0x7f06018e;
		public static final int satisfactory_satisfied = 0x7f060675;
		public static final int save = 0x7f06060d;
		public static final int save_qrcode = 0x7f0605f4;
		public static final int saved = 0x7f0600f7;
		public static final int say_something = 0x7f0604dc;
		public static final int scan_my_qrcode = 0x7f0605f6;
		public static final int school = 0x7f06059d;
		public static final int school_duration = 0x7f0605b7;
		public static final int school_record = 0x7f060604;
		public static final int sd_card = 0x7f06039a;
		public static final int sd_card_read_err = 0x7f06039b;

		public static final int search = 0x7f06041b;
		public static final int search_1 = 0x7f06041c;
		public static final int search_connections = 0x7f060598;
		public static final int search_group_fail = 0x7f060434;
		public static final int search_group_result = 0x7f0603c1;
		public static final int search_memo = 0x7f060179;
		public static final int search_no_public_account = 0x7f0604a1;
		public static final int search_public_acc = 0x7f0604d2;
		public static final int searching = 0x7f06042d;
		public static final int select_camera_title = 0x7f0606c4;
		public static final int select_coll_type = 0x7f06029f;
		public static final int select_profession = 0x7f06060f;
		public static final int select_video_info = 0x7f0606d0;
		public static final int self = 0x7f0604ad;

		public static final int selfinfo = 0x7f060143;
		public static final int send = 0x7f0601f2;
		public static final int send_email = 0x7f0605e7;
		public static final int send_email_fail = 0x7f060485;
		public static final int send_invite_num = 0x7f060483;

		public static final int send_mail_fail = 0x7f06041d;
		public static final int send_sms_fail = 0x7f060487;
		public static final int send_sms_success = 0x7f060486;
		public static final int send_to_friend = 0x7f0604d6;
		public static final int send_verifycode_fail = 0x7f060404;
		public static final int sending = 0x7f0604de;
		public static final int sendverificode = 0x7f06013b;
		public static final int set_black_user = 0x7f060538;
		public static final int set_circle_right = 0x7f06053c;
		public static final int set_headpic_nickname_memo = 0x7f0603fc;
		public static final int set_organization_fail = 0x7f06048f;
		public static final int set_organization_success = 0x7f06048e;
		public static final int set_owner = 0x7f06048b;
		public static final int set_password = 0x7f0603fe;

		public static final int set_right = 0x7f0604ea;
		public static final int set_top_chat = 0x7f0603ab;
		public static final int setting = 0x7f0603ad;
		public static final int setting_fail = 0x7f060449;
		public static final int setting_smstransfer = 0x7f0602be;
		public static final int setting_sync_enterprise = 0x7f0602bc;
		
		public static final int setting_syncpcontact = 0x7f0602bd;
		public static final int setting_time = 0x7f060637;
		public static final int setup_forced_proxy = 0x7f06006b;
		public static final int setup_key = 0x7f060082;
		public static final int share = 0x7f0604db;
		public static final int share_add_theme = 0x7f0602e7;
		public static final int share_at_who = 0x7f0602e9;
		public static final int share_by_weibo = 0x7f0603d2;
		public static final int share_by_weixin = 0x7f0603d3;
		public static final int share_choose_at_who = 0x7f0602ec;
		public static final int share_choose_one_playform = 0x7f0602f0;
		public static final int share_connections_card = 0x7f0605d1;
		public static final int share_content = 0x7f0602ed;
		public static final int share_current_at_attention = 0x7f0602f6;
		public static final int share_email = 0x7f06056b;
		public static final int share_facebook = 0x7f060569;
		public static final int share_friend_list = 0x7f0602eb;
		public static final int share_get_attention_fail = 0x7f0602f5;
		public static final int share_link = 0x7f06056d;
		public static final int share_more_five = 0x7f0602e8;
		public static final int share_no_auo_no_choose = 0x7f0602ef;
		public static final int share_oncon = 0x7f060567;
		public static final int share_oncon_circle = 0x7f060568;
		public static final int share_qq = 0x7f060564;
		public static final int share_qzone = 0x7f060565;
		public static final int share_search = 0x7f0602ea;
		public static final int share_sina = 0x7f060563;
		public static final int share_sina_f = 0x7f0602f2;
		public static final int share_sina_s = 0x7f0602f1;
		public static final int share_sms = 0x7f06056c;
		public static final int share_success = 0x7f0605dd;
		public static final int share_tencent = 0x7f060566;
		public static final int share_tencent_f = 0x7f0602f4;
		public static final int share_tencent_s = 0x7f0602f3;
		public static final int share_to_friend = 0x7f0604d7;
		public static final int share_to_sinaweibo = 0x7f0604d8;
		public static final int share_to_weibo = 0x7f060477;
		public static final int share_twitter = 0x7f06056a;
		public static final int share_weixin = 0x7f060561;
		public static final int share_word_over_limit = 0x7f0602ee;
		public static final int share_wx_form_yixin = 0x7f0602fa;
		public static final int share_wx_link = 0x7f0602f9;
		public static final int share_wx_no_circle = 0x7f0602f7;
		public static final int share_wx_yixin = 0x7f0602f8;
		public static final int share_wxcircle = 0x7f060562;
		public static final int sharefrom_sina = 0x7f0602e5;
		public static final int sharefrom_tencent = 0x7f0602e6;
		public static final int short_flow = 0x7f060656;
		public static final int short_flow_search_collapse = 0x7f0606d7;
		public static final int short_flow_search_expand = 0x7f0606d6;
		public static final int shortflow_detail_fail = 0x7f06070c;
		public static final int shortflow_info = 0x7f060653;
		public static final int shortflow_info_null = 0x7f060654;
		public static final int shortflow_list_fail = 0x7f060708;
		public static final int shortflow_loading = 0x7f0606c6;
		public static final int shortflow_tab_fail = 0x7f06070a;
		public static final int shortflow_title_label = 0x7f0606ec;
		public static final int shortflow_title_label_0 = 0x7f0606ed;
		public static final int shortflow_title_label_1 = 0x7f0606ee;
		public static final int shortflow_title_label_2 = 0x7f0606ef;
		public static final int showname = 0x7f0604bd;
		public static final int signIning = 0x7f060195;
		public static final int signOuting = 0x7f060196;
		public static final int signin = 0x7f060155;
		public static final int signin_loc_error = 0x7f060191;
		public static final int signin_network_error = 0x7f06018f;
		public static final int signin_submit = 0x7f060156;
		public static final int signin_time_memo = 0x7f06018b;
		public static final int signout = 0x7f060157;
		public static final int signout_loc_error = 0x7f060192;
		public static final int signout_network_error = 0x7f060190;
		public static final int signout_submit = 0x7f060158;
		public static final int signout_time_memo = 0x7f06018c;
		public static final int sip_incall = 0x7f06019d;
		public static final int sip_incoming = 0x7f06019b;
		public static final int sip_local_net_2g_memo = 0x7f060451;
		public static final int sip_msg_info = 0x7f060199;
		public static final int sip_net_2g_memo = 0x7f060453;
		public static final int sip_no_answer_memo = 0x7f060456;
		public static final int sip_not_reg_user_memo = 0x7f060452;
		public static final int sip_outgoing = 0x7f06019c;
		public static final int sip_registrationprogress = 0x7f060465;
		public static final int sip_status_invalid = 0x7f060197;
		public static final int sip_status_invalid_msg = 0x7f060198;
		public static final int sip_user_is_busy_memo = 0x7f060454;
		public static final int sip_user_offline_memo = 0x7f060455;
		
		public static final int skip = 0x7f0603f0;	
		
		public static final int skip_contacts_memo = 0x7f0603f1;
		public static final int sms = 0x7f060476;
		public static final int sms_already_send = 0x7f0606cf;
		public static final int sms_click_ok_after_input = 0x7f060049;
		public static final int sms_have_no_receiver = 0x7f06004c;
		public static final int sms_history_auto_load = 0x7f060065;
		public static final int sms_history_over = 0x7f060066;
		public static final int sms_history_search = 0x7f060056;
		public static final int sms_history_send_f = 0x7f06005c;
		public static final int sms_history_send_f_m = 0x7f06005d;
		public static final int sms_history_send_s = 0x7f06005b;
		public static final int sms_history_send_s_f = 0x7f06005a;
		public static final int sms_history_sending = 0x7f060059;
		public static final int sms_history_time = 0x7f060055;
		public static final int sms_history_time_end = 0x7f060058;
		public static final int sms_history_time_start = 0x7f060057;

		public static final int sms_history_tip_fails = 0x7f060063;
		public static final int sms_history_tip_no_data = 0x7f060062;
		public static final int sms_history_tip_no_network = 0x7f060064;
		public static final int sms_history_tip_time_end = 0x7f060060;
		public static final int sms_history_tip_time_error = 0x7f060061;
		public static final int sms_history_tip_time_start = 0x7f06005f;
		public static final int sms_history_title = 0x7f060054;

		public static final int sms_history_total = 0x7f06005e;
		public static final int sms_model_congratulate = 0x7f06004f;
		public static final int sms_model_daily = 0x7f06004e;
		public static final int sms_model_festival = 0x7f060050;
		public static final int sms_model_happy = 0x7f060052;
		public static final int sms_model_hot = 0x7f06004d;
		public static final int sms_model_more = 0x7f060053;
		public static final int sms_model_weather = 0x7f060051;
		public static final int sms_msg_notice = 0x7f060592;
		public static final int sms_msg_notice_memo = 0x7f060594;
		public static final int sms_not_null = 0x7f06004a;
		public static final int sms_receiver = 0x7f060048;
		public static final int sms_share = 0x7f06067f;
		public static final int sms_share_body = 0x7f060682;
		public static final int sms_signin = 0x7f060680;

		public static final int sms_to_input_phonenum = 0x7f06004b;
		public static final int smssdk_make_sure_input_advice = 0x7f0606eb;
		public static final int snap_pic = 0x7f060264;
		public static final int snapp_rep_camera = 0x7f0602da;
		public static final int snapp_select = 0x7f0602db;
		public static final int softname = 0x7f06017a;
		public static final int softname_1 = 0x7f06017b;
		public static final int softver = 0x7f06017c;
		public static final int sorry_sdk_overtime = 0x7f060533;

		public static final int speaker = 0x7f060162;
		public static final int specialized = 0x7f060603;
		public static final int specified_readers_num = 0x7f0604f4;
		public static final int specified_readers_view = 0x7f0604ef;
		public static final int start_syn_contacts = 0x7f060183;

		public static final int start_syn_interest = 0x7f060187;
		public static final int start_use = 0x7f060411;
		public static final int start_use_content = 0x7f060413;
		public static final int start_use_title = 0x7f060412;
		public static final int statisticsreport_chart_statebar_response = 0x7f060722;
		public static final int statisticsreport_chart_statebar_satisfaction = 0x7f060724;
		public static final int statisticsreport_chart_statebar_solve = 0x7f060723;
		public static final int statisticsreport_fail = 0x7f060721;

		public static final int statisticsreport_statebar_custom = 0x7f06072a;
		public static final int statisticsreport_statebar_sevendays = 0x7f060728;
		public static final int statisticsreport_statebar_thirtydays = 0x7f060729;
		public static final int statisticsreport_statebar_threedays = 0x7f060727;
		public static final int statisticsreport_statebar_today = 0x7f060725;
		public static final int statisticsreport_statebar_yesterday = 0x7f060726;
		public static final int status_connected = 0x7f06031c;
		public static final int status_error = 0x7f06031f;
		public static final int status_in_progress = 0x7f06031e;
		public static final int status_not_connected = 0x7f06031d;
		public static final int stay_tuned = 0x7f060646;
		public static final int stop_syn_contacts = 0x7f060184;
		public static final int stop_syn_interest = 0x7f060188;
		public static final int stopcamera_info = 0x7f060018;
		public static final int stopcamera_message = 0x7f060019;
		public static final int storage_bakup = 0x7f06044f;
		public static final int str_format_error = 0x7f0601a1;
		public static final int str_length_not_less_than = 0x7f0601a0;
		public static final int str_length_not_more_than = 0x7f06019f;

		public static final int submit = 0x7f0605b1;
		public static final int submiting = 0x7f06042c;
		public static final int success = 0x7f060169;
		public static final int switch_camera = 0x7f060163;

		public static final int syn_contacts = 0x7f060400;
		public static final int syn_contacts_memo = 0x7f060403;
		public static final int syn_enter_contact_ing = 0x7f0603a8;

		public static final int syn_enterprise_contacts = 0x7f060402;
		public static final int sync_contact_check_add = 0x7f060290;
		public static final int sync_contact_check_delete = 0x7f060291;
		public static final int sync_contact_check_modify = 0x7f060292;
		public static final int sync_contact_check_noneed = 0x7f06028e;
		public static final int sync_contact_check_original = 0x7f06028f;
		public static final int sync_contact_check_tail = 0x7f060293;
		public static final int sync_contact_check_tip = 0x7f06028d;
		public static final int sync_contact_sync_doing = 0x7f060294;
		public static final int sync_contacts = 0x7f060171;
		public static final int sync_contants_memo = 0x7f060172;

		public static final int sync_msg_fails = 0x7f06049b;
		public static final int sync_msg_for_all = 0x7f060495;
		public static final int sync_msg_for_all_now = 0x7f060499;
		public static final int sync_msg_for_current = 0x7f060494;
		public static final int sync_msg_for_current_now = 0x7f060498;
		public static final int sync_msg_for_yixinyun = 0x7f060496;
		public static final int sync_msg_for_yixinyun_tips = 0x7f060497;
		public static final int sync_msg_no_network = 0x7f06049c;
		public static final int sync_msg_p2p_group = 0x7f060492;
		public static final int sync_msg_p2p_group_tips = 0x7f060493;
		public static final int sync_msg_succuss = 0x7f06049a;
		public static final int synchaddr = 0x7f060146;
		public static final int synchaddr_full = 0x7f060147;
		public static final int system_msg = 0x7f0603a7;
		public static final int system_name = 0x7f060658;
		public static final int ta_zone = 0x7f0605cd;
		public static final int tab_current = 0x7f0601ab;
		public static final int tab_organization = 0x7f0601ac;
		public static final int tag = 0x7f060121;
		public static final int tag_synopsis = 0x7f06060e;
		public static final int taking_pictures = 0x7f060644;
		public static final int talk_pic = 0x7f060260;
		public static final int tell_friend = 0x7f060474;
		public static final int tell_friend_about_app = 0x7f060475;
		
		public static final int temp_photo_name = 0x7f06006d;
		public static final int temp_photo_name_with_date = 0x7f06006e;
		public static final int text_form_education = 0x7f0605d2;
		public static final int text_form_experience = 0x7f0605d3;
		public static final int text_search_dist1_hint = 0x7f0605a5;
		public static final int text_search_dist2_hint = 0x7f0605a6;
		public static final int text_search_hint_contact = 0x7f0605ab;
		public static final int time = 0x7f06015a;
		public static final int time_s = 0x7f0602a2;
		public static final int time_setting = 0x7f0602d9;
		public static final int tip_login_binding = 0x7f06016f;
		public static final int tip_login_loading = 0x7f06016e;
		public static final int tip_register_loading = 0x7f06016d;
		public static final int tip_send_sms = 0x7f060170;
		public static final int title = 0x7f0604e7;
		public static final int title_activity_contact_dist1 = 0x7f0605a9;
		public static final int title_activity_contact_dist2 = 0x7f0605aa;
		public static final int title_name = 0x7f06064d;
		public static final int to_mobile = 0x7f0603f9;
		public static final int toast_enter_add_branch_fail = 0x7f060374;
		public static final int toast_enter_add_branch_fail_1 = 0x7f060375;
		public static final int toast_enter_add_branch_suc = 0x7f060371;
		public static final int toast_enter_adding_branch = 0x7f060378;
		public static final int toast_enter_del_branch_fail = 0x7f060377;
		public static final int toast_enter_del_branch_suc = 0x7f060373;
		public static final int toast_enter_deling_branch = 0x7f06037a;
		public static final int toast_enter_fresh_enter = 0x7f06037b;
		public static final int toast_enter_import_emp = 0x7f06037c;
		public static final int toast_enter_save_branch_fail = 0x7f060376;
		public static final int toast_enter_save_branch_suc = 0x7f060372;
		public static final int toast_enter_saveing_branch = 0x7f060379;
		public static final int toast_fresh_customer = 0x7f0604bc;
		public static final int total_storage = 0x7f06044b;

		public static final int try_find_your_enterprise = 0x7f060401;
		public static final int tunnel_host = 0x7f06001a;
		public static final int tunnel_mode_entry_value_3G_only = 0x7f060075;

		public static final int tunnel_mode_entry_value_always = 0x7f060076;
		public static final int tunnel_mode_entry_value_auto = 0x7f060079;
		public static final int tunnel_mode_entry_value_disabled = 0x7f060074;
		public static final int two_degree_connections_recommended = 0x7f0605e1;

		public static final int twohoursrate = 0x7f06072b;
		
		public static final int umeng_socialize_back = 0x7f060737;
		public static final int umeng_socialize_comment = 0x7f060736;
		public static final int umeng_socialize_friends = 0x7f060739;
		public static final int umeng_socialize_msg_hor = 0x7f06073f;
		public static final int umeng_socialize_msg_min = 0x7f06073e;
		public static final int umeng_socialize_msg_sec = 0x7f06073d;
		public static final int umeng_socialize_near_At = 0x7f060738;
		public static final int umeng_socialize_network_break_alert = 0x7f060735;
		public static final int umeng_socialize_send = 0x7f06073a;
		public static final int umeng_socialize_tip_blacklist = 0x7f06073b;
		public static final int umeng_socialize_tip_loginfailed = 0x7f06073c;
		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f060740;
		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f060741;
		public static final int uninstalled_client_member = 0x7f06039d;
		public static final int uninstalled_client_memo = 0x7f06039e;

		public static final int unknown_imreg_status = 0x7f060160;

		public static final int unknown_incoming_call_name = 0x7f06023b;

		public static final int unlimited = 0x7f0605e0;
		public static final int unsave = 0x7f0600f8;
		public static final int upd = 0x7f06013f;
		public static final int upd_storage_plan = 0x7f06044d;
		public static final int update_cannotinstall = 0x7f0601fe;

		public static final int update_contacts = 0x7f060186;
		public static final int update_dialog_title = 0x7f0601f9;
		public static final int update_failed = 0x7f0601fd;
		public static final int update_networktimeout = 0x7f0601ff;
		public static final int update_nosdcard = 0x7f0601fc;

		public static final int update_noupdate = 0x7f0601fa;
		public static final int update_param_flaw = 0x7f06069a;
		public static final int update_updating = 0x7f0601fb;
		public static final int updmobile = 0x7f06013e;
		public static final int updpwd = 0x7f06013d;

		public static final int url_report_request = 0x7f060200;
		public static final int user_info_flaw = 0x7f0605f8;
		public static final int userinfo_address = 0x7f060540;
		public static final int userinfo_address_null = 0x7f06054e;
		public static final int userinfo_address_title = 0x7f060541;
		public static final int userinfo_area = 0x7f06053f;
		
		public static final int userinfo_area_null = 0x7f06054d;
		public static final int userinfo_blacklist = 0x7f06054a;
		public static final int userinfo_data_format_error = 0x7f060548;
		public static final int userinfo_detail_address = 0x7f060545;
		public static final int userinfo_detailaddress = 0x7f060544;
		public static final int userinfo_name = 0x7f060542;
		
		public static final int userinfo_name_null = 0x7f06054b;
		public static final int userinfo_phone = 0x7f060543;
		public static final int userinfo_phone_null = 0x7f06054c;
		public static final int userinfo_post_null = 0x7f06054f;
		public static final int userinfo_postal = 0x7f060547;
		public static final int userinfo_postal_title = 0x7f060546;
		public static final int userinfo_privacy = 0x7f060549;
		public static final int userinfo_sex = 0x7f06053e;
		public static final int username = 0x7f06011a;
		public static final int username_memo = 0x7f060173;
		public static final int username_or_mobile = 0x7f060119;
		public static final int verificode = 0x7f060123;
		public static final int verify_sas_fmt = 0x7f060321;

		public static final int verifycode_expire = 0x7f0603e4;
		public static final int verifycode_sms = 0x7f0603f8;
		public static final int version_check = 0x7f0606a6;
		public static final int very_dissatisfied_satisfied = 0x7f060678;
		
		public static final int very_satisfied = 0x7f060674;
		public static final int video = 0x7f06065d;
		public static final int video_conf_ing_come_enter = 0x7f06062a;
		public static final int video_conf_invite = 0x7f06062b;
		public static final int video_conf_invite2 = 0x7f06062c;
		public static final int video_image = 0x7f06065e;
		public static final int view_contact = 0x7f060558;
		public static final int view_history = 0x7f0604cd;
		
		public static final int view_msg = 0x7f0603d1;

		public static final int voice = 0x7f06027d;

		public static final int wait = 0x7f0602bb;
		public static final int waitfor = 0x7f0603e8;
		public static final int warning_wrong_destination_address = 0x7f060238;
		public static final int we_will_send_verifycode_to = 0x7f0603e3;
		public static final int web_download_message = 0x7f06020a;
		public static final int wechat = 0x7f06060b;
		public static final int weibo_bandphone = 0x7f060133;
		public static final int weibo_bandphone_enterapp = 0x7f060134;
		
		public static final int weibo_bind_fail = 0x7f060286;
		public static final int weibo_loginvalide_fail = 0x7f060289;
		public static final int weibo_share_qq_title = 0x7f06028c;
		public static final int weibo_share_sina_title = 0x7f06028b;
		public static final int weibo_share_title = 0x7f06028a;
		public static final int weibo_valide_fail = 0x7f060284;
		public static final int weibo_valide_hadband = 0x7f060285;
		public static final int weibo_valide_sendsms_twotimes = 0x7f060287;
    }

    public static final class styleable {
		public static final int[] gridview=new int[] {
            2130772037, 2130772038};
        public static final int gridview_mi_textColor = 0x00000000;
        public static final int gridview_mi_textSize = 0x00000001;
	
		
		public static final int[] RoundAngleImageView = new int[] { 
			2130771982, 2130771983 };
		public static final int RoundAngleImageView_roundWidth = 0;
		public static final int RoundAngleImageView_roundHeight = 1;
		
		public static final int[] PullToRefresh = new int[] { 
			2130772003, 2130772004, 2130772005, 2130772006, 
			2130772007, 2130772008, 2130772009, 2130772010, 
			2130772011, 2130772012, 2130772013, 2130772014, 
			2130772015, 2130772016, 2130772017, 2130772018, 
			2130772019, 2130772020, 2130772021 };
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int[] AvatarWithShadow = new int[] { 
			2130771991 };
		public static final int AvatarWithShadow_picture = 0;
		public static final int[] SlidingDrawer = new int[] { 2130771988,
				2130771989, 2130771990 };
		public static final int SlidingDrawer_direction = 0;
		public static final int SlidingDrawer_handle = 1;
		public static final int SlidingDrawer_content = 2;
		public static final int[] TempImageView = new int[] { 2130771968 };
		public static final int TempImageView_animat_id = 0;
		public static final int[] FlowLayout = { android.R.attr.gravity,
				android.R.attr.orientation, 2130772022,
				2130772023, 2130772024 };
		public static final int FlowLayout_android_gravity = 0;
		public static final int FlowLayout_android_orientation = 1;
		public static final int FlowLayout_layoutDirection = 2;
		public static final int FlowLayout_debugDraw = 3;
		public static final int FlowLayout_weightDefault = 4;

		public static final int[] FocusImageView = new int[] {
				2130771969, 2130771970,
				2130771971 };
		public static final int FocusImageView_focus_focusing_id = 0;
		public static final int FocusImageView_focus_success_id = 1;
		public static final int FocusImageView_focus_fail_id = 2;

		/**
		 * 
		 * Those attributes that are meant to be used with a FlowLayout.
		 * FlowLayout must be used in your layout whenever you use any of
		 * children attributes
		 * 
		 * 
		 */
		public static final int[] FlowLayout_LayoutParams = {
				android.R.attr.layout_gravity, 2130772025,
				2130772026 };
		public static final int FlowLayout_LayoutParams_android_layout_gravity = 0;
		public static final int FlowLayout_LayoutParams_layout_newLine = 1;
		public static final int FlowLayout_LayoutParams_layout_weight = 2;

		public static final int[] TitleViewAttrs = new int[] {
				2130771975, 2130771976, 2130771977,
				2130771978, 2130771979, 2130771980,
				2130771981 };

		public static final int TitleViewAttrs_rightImageSrc = 0;
		public static final int TitleViewAttrs_leftImageSrc = 1;
		public static final int TitleViewAttrs_centerValue = 2;
		public static final int TitleViewAttrs_rightValue = 3;
		public static final int TitleViewAttrs_rightValue2 = 4;
		public static final int TitleViewAttrs_leftValue = 5;
		public static final int TitleViewAttrs_leftValue2 = 6;

		public static final int[] EditableSpinnerAttrs = new int[] { 2130771972,
		    2130771973, 2130771974 };
		public static final int EditableSpinnerAttrs_hint = 0;
		public static final int EditableSpinnerAttrs_width = 1;
		public static final int EditableSpinnerAttrs_height = 2;
		
		public static final int[] LockPatternView = new int[] {
				2130772002 };

		public static final int LockPatternView_aspect = 0;
		
		  public static final int[] com_casee_adsdk_CaseeAdView = {
				  		2130772032,2130772033, 2130772034,2130772035,2130772036
        				};
        public static final int com_casee_adsdk_CaseeAdView_backgroundColor = 0;
        public static final int com_casee_adsdk_CaseeAdView_keywords = 2;
        public static final int com_casee_adsdk_CaseeAdView_refreshInterval = 3;
		public static final int com_casee_adsdk_CaseeAdView_textColor = 1;
        public static final int com_casee_adsdk_CaseeAdView_vertical = 4;
		
		public static final int []ViewFlow=new int[]{2130771992};
		public static final int ViewFlow_sidebuffer = 0;

		public static final int[] CircleFlowIndicator = new int[] {
			2130771993, 2130771994, 2130771995,
			2130771996, 2130771997, 2130771998,
			2130771999, 2130772000, 2130772001
		};
		public static final int CircleFlowIndicator_activeColor = 0;
		public static final int CircleFlowIndicator_inactiveColor = 1;
		public static final int CircleFlowIndicator_radius = 2;
		public static final int CircleFlowIndicator_centered = 3;
		public static final int CircleFlowIndicator_fadeOut = 4;
		public static final int CircleFlowIndicator_inactiveType = 5;
		public static final int CircleFlowIndicator_activeType = 6;
		public static final int CircleFlowIndicator_circleSeparation = 7;
		public static final int CircleFlowIndicator_activeRadius = 8;

		public static final int[] RoundSpinView=new int[]{2130772039}; 
		public static final int RoundSpinView_menuStart=0;
		public static final int[] gifView=new int[]{2130771985,2130771986, 2130771987};
		public static final int gifView_src=0;
		public static final int gifView_delay=1;
		public static final int gifView_stop=2;

		public static final int[] CircleImageView=new int[]{2130772031};
		public static final int CircleImageView_name=0;

		public static final int[] Circlegrogress=new int[]{2130772040,2130772041,2130772042};
		public static final int Circlegrogress_radiustype=0;
		public static final int Circlegrogress_backlinecolor=1;
		public static final int Circlegrogress_coverlinecolor=2;

		public static final int[] Initcircletype={2130772043};
		public static final int Initcircletype_circletype=0;

		public static final int[] Circle = new int[] { 2130772027, 2130772028,2130772029, 2130772030 };
		  public static final int Circle_circleBackground = 0;
		  public static final int Circle_firstChildPosition = 1;
		  public static final int Circle_rotateToCenter = 2;
		  public static final int Circle_isRotating = 3;
    }

}
