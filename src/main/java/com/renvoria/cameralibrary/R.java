package com.renvoria.cameralibrary;

/** Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int focusview_show=0x7f040000;
        public static final int tempview_show=0x7f04001f;
    }
    public static final class attr {
        public static final int animat_id=0x7f010000;
        public static final int focus_fail_id=0x7f010003;
        public static final int focus_focusing_id=0x7f010001;
        public static final int focus_success_id=0x7f010002;
    }
    public static final class color {
        public static final int album_item_bg=0x7f070005;
        public static final int common_text_yellow=0x7f070004;
        public static final int common_title_bg=0x7f070001;
        public static final int common_title_text=0x7f070003;
        public static final int main_menu_bg=0x7f070000;
        public static final int primary_title_text_color=0x7f070002;
        public static final int video_playter_bg=0x7f070006;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int album_header_bar_height=0x7f080006;
        public static final int album_header_btn_width=0x7f080009;
        public static final int album_rooter_bar_height=0x7f08000a;
        public static final int album_rooter_bar_text_size=0x7f08000b;
        public static final int bottom_bar_height=0x7f080003;
        public static final int shutter_bottom_size=0x7f080005;
        public static final int thumbnail_imageview_size=0x7f080002;
        public static final int title_view_left_back_padding_left=0x7f080007;
        public static final int title_view_left_back_padding_right=0x7f080008;
        public static final int top_menu_bar_height=0x7f080004;
        public static final int video_bottom_bar_height=0x7f08000d;
        public static final int videodetails_textsize_time=0x7f08000c;
    }
    public static final class drawable {
        public static final int albumset_preselected=0x7f020007;
        public static final int albumset_selected=0x7f020008;
        public static final int btn_play_vedio=0x7f0200b2;
        public static final int btn_play_vedio_b=0x7f0200b3;
        public static final int fc_no_select_image=0x7f0201af;
        public static final int fc_select_image=0x7f0201b1;
        public static final int focus_focus_failed=0x7f0201cd;
        public static final int focus_focused=0x7f0201ce;
        public static final int focus_focusing=0x7f0201cf;
        public static final int gg_ic_video_play=0x7f0201d2;
        public static final int gg_ic_video_play_on=0x7f0201d3;
        public static final int ic_error=0x7f02024c;
        public static final int ic_launcher=0x7f020271;
        public static final int ic_stub=0x7f0202a1;
        public static final int icon_rec=0x7f0202c6;
        public static final int icon_video=0x7f0202d4;
        public static final int picture_setting_album_checkbox=0x7f0203bc;
        public static final int progressbar_bg=0x7f0203ca;
        public static final int progressbar_thumb_record_mix=0x7f0203cb;
        public static final int thumb_guide_tips_new=0x7f0204aa;
        public static final int video_detail_player_pause=0x7f0204c8;
        public static final int video_detail_player_start=0x7f0204c9;
        public static final int video_pause_bg=0x7f0204cb;
        public static final int video_player_bg=0x7f0204cc;
    }
    public static final class id {
        public static final int action_settings=0x7f0b09a6;
        public static final int btnVideoPlayOrPause=0x7f0b092c;
        public static final int cameraView=0x7f0b055e;
        public static final int focusImageView=0x7f0b0560;
        public static final int image=0x7f0b043a;
        public static final int imgThumbnail=0x7f0b06ec;
        public static final int imgcamera=0x7f0b06eb;
        public static final int isselected=0x7f0b0662;
        public static final int llVideoDetailPlayerBottom=0x7f0b092b;
        public static final int loading=0x7f0b06ed;
        public static final int recordInfo=0x7f0b0561;
        public static final int sbVideoDetailPlayer=0x7f0b092f;
        public static final int tempImageView=0x7f0b055f;
        public static final int tvVideoPlayRemainTime=0x7f0b092e;
        public static final int tvVideoPlayTime=0x7f0b092d;
        public static final int videoPlayerView=0x7f0b092a;
        public static final int videoicon=0x7f0b0550;
        public static final int waterMark=0x7f0b0562;
        public static final int zoomSeekBar=0x7f0b0563;
    }
    public static final class layout {
        public static final int activity_main=0x7f030038;
        public static final int cameracontainer=0x7f0300e6;
        public static final int item_album_grid=0x7f03015e;
        public static final int item_album_pager=0x7f03015f;
        public static final int video_bottom_bar=0x7f030207;
    }
    public static final class menu {
        public static final int main=0x7f0d0000;
    }
    public static final class string {
        public static final int Files=0x7f060008;
        public static final int Image=0x7f060009;
        public static final int Thumbnail=0x7f06000a;
        public static final int Video=0x7f06000b;
        public static final int action_settings=0x7f060006;
        public static final int album_enter_select=0x7f06000c;
        public static final int album_message=0x7f060017;
        public static final int album_phoot_select_all=0x7f060010;
        public static final int album_phoot_unselect_all=0x7f060011;
        public static final int album_photo_select_tip=0x7f06000f;
        public static final int album_title=0x7f060012;
        public static final int api_cancel=0x7f06000d;
        public static final int api_ok=0x7f06000e;
        public static final int app_name=0x7f060000;
        public static final int common_cut=0x7f060014;
        public static final int common_delete=0x7f060015;
        public static final int common_edit=0x7f060016;
        public static final int hello_world=0x7f060007;
        public static final int pgcommon_share=0x7f060013;
        public static final int stopcamera_info=0x7f060018;
        public static final int stopcamera_message=0x7f060019;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int CheckBoxStyle=0x7f090002;
        public static final int video_detail_player=0x7f090004;
        public static final int video_detail_player_bottom_btn=0x7f090003;
    }
    public static final class styleable {
        public static final int[] FocusImageView={
        	0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int FocusImageView_focus_fail_id=2;
        public static final int FocusImageView_focus_focusing_id=0;
        public static final int FocusImageView_focus_success_id=1;
        public static final int[] TempImageView={
        	0x7f010000
        };
        public static final int TempImageView_animat_id=0;
    }
}
