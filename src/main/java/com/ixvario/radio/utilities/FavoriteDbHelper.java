/*
 * Stores favorite stations in a single SQLite table at schema version 1. Each method opens its own
 * writable handle and closes it before returning. Removal matches rows on the station id text
 * column, and reading rebuilds a Station object from every row.
 */
package com.ixvario.radio.utilities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvario.radio.model.Station;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteDbHelper extends SQLiteOpenHelper {

	@Override
	public final void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE Favorite(id INTEGER PRIMARY KEY,radioidid TEXT,radioname TEXT,radiocategoryname TEXT,radiourlurl TEXT,radioimage TEXT)");
		}

		public FavoriteDbHelper (Context context) {
		super(context, "AddtoFav", null, 1);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards the table and its saved favorites before recreating it
		// empty.
		db.execSQL("DROP TABLE IF EXISTS "+"Favorite");
		onCreate(db);
	}

	public final void removeFavorite(Station station){

		SQLiteDatabase favdb = this.getWritableDatabase();
		// Deletes every row whose stored id text equals the station id; no match leaves the table
		// unchanged.
		favdb.delete("Favorite", "radioidid = ?",new String[] { String.valueOf(station.getId()) });
		favdb.close();
	}


	public final List<Station> getFavorites(){
		List<Station> favorites=new ArrayList<Station>();

		SQLiteDatabase favdb = this.getWritableDatabase();
		Cursor cursor = favdb.rawQuery("SELECT  * FROM " + "Favorite", null);
		// moveToFirst is false on an empty table, so an empty list is returned.
		if (cursor.moveToFirst()) {
			do {
				Station station = new Station();
				// Columns are read by index, so these positions must follow the column order in
				// the CREATE TABLE statement.
				Integer.parseInt(cursor.getString(0));
				station.setId(cursor.getString(1));
				station.setName(cursor.getString(2));
				station.setUrl(cursor.getString(3));
				station.setImage(cursor.getString(4));
				station.setDescription(cursor.getString(5));
				favorites.add(station);
			} while (cursor.moveToNext());
		}
		cursor.close();
		favdb.close(); // Closing database connection
		return favorites;
	}

}
