/*
 * Groups three parts of one header on top of BaseEntity: a list of SpecialEntity items, a single
 * NoteEntity and a list of VideoEntity items. Each part is stored and returned as the same object,
 * and any of them reads null until set.
 */
package com.selsavex.zixun.model.raiders;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.note.NoteEntity;
import com.selsavex.zixun.model.special.SpecialEntity;
import com.selsavex.zixun.model.video.VideoEntity;

import java.util.List;

public class RaidersListHeaderEntity extends BaseEntity {

    private List<SpecialEntity> specialList;
    private NoteEntity note;
    private List<VideoEntity> videoList;

    public List<SpecialEntity> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<SpecialEntity> specialList) {
        this.specialList = specialList;
    }

    public NoteEntity getNote() {
        return note;
    }

    public void setNote(NoteEntity note) {
        this.note = note;
    }

    public List<VideoEntity> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoEntity> videoList) {
        this.videoList = videoList;
    }
}
