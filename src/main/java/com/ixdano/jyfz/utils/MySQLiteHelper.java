/*
 * Stores keyword/value rows in one SQLite table, "searchvalue", and reads them back as KetWord
 * objects; the rows can also carry an image string and a login flag. addData stores search
 * keywords and skips a pair whose keyword and value are both already stored. addDataAccount stores
 * account rows: a new keyword is inserted, and a keyword already present is made the row with
 * login "1" through upData. Both kinds of row share the table, so queryList and queryListAccount
 * each return every row, and queryList just leaves image and login out. Most methods open the
 * writable database, run one statement and close it again.
 */
package com.ixdano.jyfz.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of SQLiteOpenHelper; the caller chooses the database file name and version, and the
 * table is built by onCreate the first time the file is opened.
 */
public class MySQLiteHelper extends SQLiteOpenHelper
{


    public static final String ID = "_id";
    public static final String KEYWORD = "keyword";
    public static final String VALUE = "value";
    public static final String IMG = "img";
    public static final String LOGIN = "login";
    public static final String TABLE_NAME = "searchvalue";

    /**
     * _id is the handle deleteSingleKeyWord deletes by; img and login stay null for rows written
     * through addData.
     */
    public static final String CREATE_NEWS = "create table searchvalue("
            + "_id integer primary key autoincrement," + "keyword text,"
            + "value text," + "img text," + "login text)";
    public MySQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version)
    {
        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // SQLiteOpenHelper calls this only when the database file is being created, so the table
        // exists before any query below runs.
        db.execSQL(CREATE_NEWS);

    }

    /**
     * 添加关键字
     */
    public void addData(String key, String value)
    {
        // A null or empty key is dropped, so no row is ever stored without a keyword.
        if (TextUtils.isEmpty(key))
        {
            return;
        }
        // Duplicates are pairs: adding ("shoes","red") twice keeps one row, while ("shoes","blue")
        // adds a second row.
        if (querySingle(key, value) > 0)
        {
            return;
        }
        SQLiteDatabase sqdb = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEYWORD, key);
        cv.put(VALUE, value);
        sqdb.insert(TABLE_NAME, null, cv);
        sqdb.close();
    }
    public void addDataAccount(String key, String value,String img,String login)
    {
        if (TextUtils.isEmpty(key))
        {
            return;
        }
        // Existence is decided by keyword alone, so a known account keyword is not inserted again.
        if (querySingleAccount(login,key, value,img) > 0)
        {
            // The existing row keeps its old value and img; only the login flags of the table
            // change.
            upData(key);
        }
        else {
            SQLiteDatabase sqdb = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(KEYWORD, key);
            cv.put(VALUE, value);
            cv.put(IMG, img);
            cv.put(LOGIN, login);
            // The new row is stored with the login passed in, and the other rows keep their flags.
            sqdb.insert(TABLE_NAME, null, cv);
            sqdb.close();
        }

    }

    /**
     * 搜索数据
     */
    public List<KetWord> queryList()
    {
        SQLiteDatabase sqdb = getWritableDatabase();
        Cursor c = sqdb.rawQuery("select * from " + TABLE_NAME, null);
        List<KetWord> list = new ArrayList<KetWord>();
        // moveToNext returns false at the end, so an empty table gives an empty list rather than
        // null.
        while (c.moveToNext())
        {
            int id = c.getInt(c.getColumnIndex(ID));
            String key = c.getString(c.getColumnIndex(KEYWORD));
            String value = c.getString(c.getColumnIndex(VALUE));
            list.add(new KetWord(id, key, value));
        }
        c.close();
        sqdb.close();
        return list;
    }
    public List<KetWord> queryListAccount()
    {
        SQLiteDatabase sqdb = getWritableDatabase();
        Cursor c = sqdb.rawQuery("select * from " + TABLE_NAME, null);
        List<KetWord> list = new ArrayList<KetWord>();
        while (c.moveToNext())
        {
            int id = c.getInt(c.getColumnIndex(ID));
            String key = c.getString(c.getColumnIndex(KEYWORD));
            String value = c.getString(c.getColumnIndex(VALUE));
            String img = c.getString(c.getColumnIndex(IMG));
            String login = c.getString(c.getColumnIndex(LOGIN));

                // The five-argument constructor takes login second, before keyword, so the order
                // here differs from the column order.
                list.add(new KetWord(id,login, key, value,img));

        }
        c.close();
        sqdb.close();
        return list;
    }


    /**
     * 搜索关键字是否存在
     */
    private int querySingle(String key, String value)
    {
        SQLiteDatabase sqdb = getWritableDatabase();
        // Both keyword and value are bound as selection arguments, so a row matches only when both
        // are equal.
        Cursor c = sqdb.query(TABLE_NAME, null, KEYWORD + "=? and " + VALUE
                + "=?", new String[]
                {key, value}, null, null, null);
        List<KetWord> list = new ArrayList<KetWord>();
        while (c.moveToNext())
        {
            int id = c.getInt(c.getColumnIndex(ID));
            String keyw = c.getString(c.getColumnIndex(KEYWORD));
            String valuew = c.getString(c.getColumnIndex(VALUE));
            list.add(new KetWord(id, keyw, valuew));
        }
        c.close();
        sqdb.close();
        // Only the number of matches is used; addData treats any count above zero as a duplicate.
        return list.size();
    }
    private int querySingleAccount(String login,String key, String value,String img)
    {
        SQLiteDatabase sqdb = getWritableDatabase();
        // Only the keyword filters rows here.
        Cursor c = sqdb.rawQuery("select * from " + TABLE_NAME + " where " + KEYWORD+"=?",
                new String[]{key});
        List<KetWord> list = new ArrayList<KetWord>();
        while (c.moveToNext())
        {
            int id = c.getInt(c.getColumnIndex(ID));
            String keyw = c.getString(c.getColumnIndex(KEYWORD));
            String valuew = c.getString(c.getColumnIndex(VALUE));
            String img1 = c.getString(c.getColumnIndex(IMG));
            String login1 = c.getString(c.getColumnIndex(LOGIN));


            list.add(new KetWord(id, login1,keyw, valuew,img1));
        }
        c.close();
        sqdb.close();
        return list.size();
    }
    /**
     * Marks one keyword as the current login: with rows a, b, c where c holds "1", upData("a")
     * leaves a at "1" and b and c at "0".
     */
    public void upData(String key)
    {
        SQLiteDatabase sqdb = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(LOGIN, "0");
        sqdb.update(TABLE_NAME, cv, KEYWORD + "!=?", new String[]{key});

        // The same ContentValues is reused; this put replaces the "0" set above, and clearing the
        // other rows first leaves exactly the matched keyword flagged.
        cv.put(LOGIN, "1");
        sqdb.update(TABLE_NAME, cv, KEYWORD + "=?", new String[]{key});


    }
    public void upDataAccountName( String key,String login)
    {
        SQLiteDatabase sqdb = getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(KEYWORD, key);
        // Renames the keyword of every row whose login equals the given value, so passing "1"
        // renames the row upData last flagged.
        sqdb.update(TABLE_NAME, cv, LOGIN + "=?", new String[]{login});


    }

    /**
     * 删除所有关键字
     */
    public void deleteAll()
    {
        SQLiteDatabase sqdb = getWritableDatabase();
        // A null where clause deletes every row; with AUTOINCREMENT, SQLite does not reuse old
        // ids, so new rows continue from the highest id used before.
        sqdb.delete(TABLE_NAME, null, null);
        sqdb.close();
    }

    /**
     * 删除单个
     */
    public void deleteSingleKeyWord(KetWord keyword){
        SQLiteDatabase sqdb = getWritableDatabase();
        // Only the id of the passed object matters; its keyword and value are not compared.
        sqdb.delete(TABLE_NAME, ID + "=?", new String[]{keyword.getId() + ""});
        sqdb.close();
    }


    /**
     * Left empty, so passing a higher version to the constructor changes no table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    /**
     * Holds one table row; isManager has no column and is only ever set by callers, starting at 0.
     */
    public static class KetWord
    {
        private int id;
        private String keyWord;
        private String value;
        private String imgs;
        private String login;

        private  int isManager=0;

        /**
         * Used for search rows, leaving imgs and login null.
         */
        public KetWord(int id, String keyWord, String value)
        {
            super();
            this.id = id;
            this.keyWord = keyWord;
            this.value = value;
        }

        public KetWord(int id, String login,String keyWord, String value,String imgs)
        {
            super();
            this.id = id;
            this.keyWord = keyWord;
            this.value = value;
            this.imgs = imgs;
            this.login = login;
        }

        public int getIsManager() {
            return isManager;
        }

        public void setIsManager(int isManager) {
            this.isManager = isManager;
        }

        public String getLogin() {
            return login;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getValue()
        {
            return value;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public String getKeyWord()
        {
            return keyWord;
        }

        public void setKeyWord(String keyWord)
        {
            this.keyWord = keyWord;
        }

    }
}
