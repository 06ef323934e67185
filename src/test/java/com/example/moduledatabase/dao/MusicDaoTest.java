package com.example.moduledatabase.dao;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.example.moduledatabase.sql.model.MusicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import unnamed.DatabaseHelper;

/** Saved tracks come back newest first; rename, download path and delete touch only their row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.norvanex.modulefunc.activitys.BaseApplication.class)
public class MusicDaoTest {

    private static void insert(String url, String name) {
        ContentValues values = new ContentValues();
        values.put("URL", url);
        values.put("NAME", name);
        DatabaseHelper.openDatabase().insert("musicv3", null, values);
        DatabaseHelper.closeDatabase();
    }

    @Test
    public void tracksAreListedAndEditedByRow() {
        insert("https://example.org/a.mp3", "a.mp3");
        insert("https://example.org/b.mp3", "b.mp3");

        ArrayList<MusicBean> tracks = MusicDao.getAll();
        assertEquals(2, tracks.size());
        assertEquals("b.mp3", tracks.get(0).getName());
        int first = tracks.get(1).getId();

        MusicDao.updateName(first, "song");
        MusicDao.updatePath(first, "/music/song.mp3");
        MusicDao.delete(tracks.get(0).getId());

        tracks = MusicDao.getAll();
        assertEquals(1, tracks.size());
        assertEquals("song", tracks.get(0).getName());
        assertEquals("/music/song.mp3", tracks.get(0).getPath());
        assertEquals("https://example.org/a.mp3", tracks.get(0).getUrl());
    }
}
