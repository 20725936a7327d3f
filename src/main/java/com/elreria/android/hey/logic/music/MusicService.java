package com.elreria.android.hey.logic.music;

import com.elreria.android.hey.modle.HeyMusicInfo;

import java.util.List;

/**
 * MusicService
 * 我的音乐服务,提供音乐列表查询、
 * 上传、添加、搜索等相关音乐接口
 */

public interface MusicService {
    /**
     * @func 加载音乐列表
     * @param callback 加载后的回调函数
     */
    public void loadMusics(MusicListCallback callback);

    /**
     * @func 上传音乐
     * @param musics 音乐列表
     * @param callback 上传到服务器成功的回调函数
     */
    public void uploadMusics(List<HeyMusicInfo> musics,MusicUserCallback callback);

    /**
     * @func 添加音乐
     * @param music 音乐
     * @param callback 添加音乐成功的回调函数
     */
    public void addMusic(HeyMusicInfo music,MusicAddCallback callback);

    /**
     * @func 根据歌名和歌唱家获取图片信息,找不到时返回null
     * @param title 音乐标题
     * @param author 音乐作者
     * @return 带图片地址的音乐信息,可能为null
     */
    public HeyMusicInfo findMusic(String title, String author, boolean autoSearch, MusicSearchCallback callback);


    /**
     * @func 根据关键字搜索歌曲
     * @param key 关键字
     * @param callback 搜索结果的回调函数
     */
    public void searchMusic(String key,MusicSearchCallback callback);

    /**
     * @func 给当前用户添加音乐
     * @param name 音乐名称
     * @param author 作者
     * @param imagePath 图片底层文件路径
     * @param callback 添加音乐成功的回调函数
     */
    public void addMusicWithImage(String name,String author,String imagePath,MusicAddCallback callback);

    /**
     * @func 根据歌名和歌唱家搜索歌曲列表
     * @param title 音乐标题
     * @param author 音乐作者
     * @param callback 查询到之后的回调函数
     */
    public void searchMusicList(String title, String author, MusicListCallback callback);
}
