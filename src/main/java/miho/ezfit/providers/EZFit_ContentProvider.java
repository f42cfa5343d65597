/*
 * Serves the app's SQLite database through Android's ContentProvider API, using the last path
 * segment of each Uri as the table name for query, insert, update and delete. The inner
 * SqliteHelper creates nine tables on first open, seeds foods and exercises in a language picked
 * from the default locale, and builds indexes. onUpgrade drops everything and rebuilds it. One
 * shared SQLiteDatabase field is opened on demand by openDB and closed after each write by
 * closeDB. While a Transaction is active, isTransaction keeps that connection open until
 * Transaction.close. Extra public methods check or add columns, recreate the whole schema and
 * restore the default food limit row.
 */
package miho.ezfit.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Locale;

import org.mockito.internal.util.io.IOUtil;

public class EZFit_ContentProvider extends ContentProvider {

	/**
	 * Passed to SqliteHelper. Raising it makes SQLiteOpenHelper call onUpgrade, which drops every
	 * table with its rows and rebuilds the seeded schema.
	 */
	private static final int    DATABASE_VERSION = 1;
	private static final String DATABASE_NAME    = "ezfit_db";

	/**
	 * Seeded by setDefault and setDefaultUpdate with a single row (0, 'ezfit').
	 */
	private static String sqlEZFitAPP               = "CREATE TABLE ezfitapp ( " +
																					"time INTEGER, " +
																					" ezfit TEXT NOT NULL); ";

	/**
	 * Seeded with one row in which theme is the text 'false' and metric is 1, so readers must
	 * compare theme as a string.
	 */
	private static String sqlEZFit_APP               = "CREATE TABLE ezfit_app ( " +
																					"theme TEXT NOT NULL, " +
																					" metric INTEGER NOT NULL); ";


	/**
	 * Holds eight TEXT columns, four limit_max_* and four limit_typ_*, with the suffixes f, c, p
	 * and kcal.
	 */
	private static String sqlEZFit_FOOD_LIMIT            = "CREATE TABLE food_limit ( " +
																					"limit_max_f TEXT, " +
																					" limit_max_c TEXT, " +
																					" limit_max_p TEXT, " +
																					" limit_max_kcal TEXT, " +
																					" limit_typ_f TEXT, " +
																					" limit_typ_c TEXT, " +
																					" limit_typ_p TEXT, " +
																					" limit_typ_kcal TEXT); ";

	/**
	 * The values are given by position, so their order must match the column order in
	 * sqlEZFit_FOOD_LIMIT: the four max columns get '' and the four typ columns get 'MAX'. The
	 * table has no key, so each run appends another row rather than replacing one.
	 */
	private static String sqlEZFit_FOOD_LIMIT_DEFAULT    = "INSERT INTO food_limit VALUES('', '', '', '', 'MAX', 'MAX', 'MAX',  'MAX') ";

	/**
	 * fat, carbs and protein are TEXT while weight and calories are INTEGER, so seed values such
	 * as "0.4" are stored exactly as written.
	 */
	private static String sqlEZFit_FOOD            = "CREATE TABLE food ( " +
																				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
																				" name TEXT NOT NULL, " +
																				" weight INTEGER, " +
																				" fat TEXT, " +
																				" carbs TEXT, " +
																				" protein TEXT, " +
																				" calories INTEGER); ";

	/**
	 * These index names are repeated as literals in the drop methods below and in
	 * SqliteHelper.dropIndex, so a rename must be made in every place.
	 */
	private static String sqlEZFit_FOOD_idx1 = "CREATE INDEX food_id_idx ON food(id)";
	private static String sqlEZFit_FOOD_idx2 = "CREATE INDEX food_name_idx ON food(name)";

	/**
	 * sdate is TEXT, so ordering and range filters on it compare strings and depend on the format
	 * callers write.
	 */
	private static String sqlEZFit_DateFOOD            = "CREATE TABLE datefood ( " +
																					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
																					" position INTEGER NOT NULL, " +
																					" sdate TEXT NOT NULL, " +
																					" name TEXT NOT NULL, " +
																					" weight INTEGER, " +
																					" fat TEXT, " +
																					" carbs TEXT, " +
																					" protein TEXT, " +
																					" calories INTEGER); ";

	private static String sqlEZFit_DateFOOD_idx1 = "CREATE INDEX datefood_id_idx ON datefood(id)";
	private static String sqlEZFit_DateFOOD_idx2 = "CREATE INDEX datefood_position_idx ON datefood(position)";
	private static String sqlEZFit_DateFOOD_idx3 = "CREATE INDEX datefood_date_idx ON datefood(sdate)";
	private static String sqlEZFit_DateFOOD_idx4 = "CREATE INDEX datefood_name_idx ON datefood(name)";

	private static String sqlEZFit_DateTRAINING            = "CREATE TABLE datetraining ( " +
																					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
																					" position INTEGER NOT NULL, " +
																					" sdate TEXT NOT NULL, " +
																					" name TEXT NOT NULL); ";

	private static String sqlEZFit_DateTRAINING_idx1 = "CREATE INDEX datetraining_id_idx ON datetraining(id)";
	private static String sqlEZFit_DateTRAINING_idx2 = "CREATE INDEX datetraining_position_idx ON datetraining(position)";
	private static String sqlEZFit_DateTRAINING_idx3 = "CREATE INDEX datetraining_date_idx ON datetraining(sdate)";
	private static String sqlEZFit_DateTRAINING_idx4 = "CREATE INDEX datetraining_name_idx ON datetraining(name)";


	private static String sqlEZFit_EXERCISE            = "CREATE TABLE exercise ( " +
																					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
																					" name TEXT NOT NULL); ";

	private static String sqlEZFit_EXERCISE_idx1 = "CREATE INDEX exercise_id_idx ON exercise(id)";
	private static String sqlEZFit_EXERCISE_idx2 = "CREATE INDEX exercise_name_idx ON exercise(name)";

	/**
	 * id_exercise is a plain INTEGER with no foreign key constraint, so rows here are not removed
	 * when an exercise row is deleted.
	 */
	private static String sqlEZFit_ValuesEXERCISE            = "CREATE TABLE valuesexercise ( " +
																					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
																					" id_exercise INTEGER NOT NULL, " +
																					" series INTEGER NOT NULL, " +
																					" weight TEXT, " +
																					" repeat INTEGER NOT NULL); ";

	private static String sqlEZFit_ValuesEXERCISE_idx1 = "CREATE INDEX valuesexercise_id_idx ON valuesexercise(id)";
	private static String sqlEZFit_ValuesEXERCISE_idx2 = "CREATE INDEX valuesexercise_idex_idx ON valuesexercise(id_exercise)";


	/**
	 * id_training is likewise a plain INTEGER with no declared constraint linking it to
	 * datetraining.
	 */
	private static String sqlEZFit_DateEXERCISE            = "CREATE TABLE dateexercise ( " +
																					"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
																					" id_training INTEGER NOT NULL, " +
																					" position INTEGER NOT NULL, " +
																					" sdate TEXT NOT NULL, " +
																					" name TEXT NOT NULL); ";

	private static String sqlEZFit_DateEXERCISE_idx1 = "CREATE INDEX dateexercise_id_idx ON dateexercise(id)";
	private static String sqlEZFit_DateEXERCISE_idx2 = "CREATE INDEX dateexercise_position_idx ON dateexercise(position)";
	private static String sqlEZFit_DateEXERCISE_idx3 = "CREATE INDEX dateexercise_date_idx ON dateexercise(sdate)";
	private static String sqlEZFit_DateEXERCISE_idx4 = "CREATE INDEX dateexercise_name_idx ON dateexercise(name)";
	private static String sqlEZFit_DateEXERCISE_idx5 = "CREATE INDEX dateexercise_idtr_idx ON dateexercise(id_training)";

	/**
	 * The single connection shared by every method and by Transaction. openDB reopens it when it
	 * is null or closed, and shutdown closes it.
	 */
	private SQLiteDatabase sqLiteDatabase;
	/**
	 * Null until openDB first runs, which happens in onCreate. The Transaction constructor relies
	 * on it already being set.
	 */
	private SqliteHelper    sqliteHelper;
	/**
	 * While true, openDB will not swap the connection and closeDB will not close it. Provider
	 * calls made between creating and closing a Transaction therefore all run inside that
	 * transaction.
	 */
	private boolean isTransaction = false;

	@Override
	public boolean onCreate() {
		// Opening here runs SqliteHelper.onCreate on first install. The return value tells Android
		// whether the provider loaded.
		openDB();
		return sqLiteDatabase != null;
	}

	// query, isFieldExist and shutdown are synchronized, so a write on another thread cannot close
	// the shared connection while a query is running on it.
	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		openDB();
		Cursor cursor = null;
		try {
			// When a Transaction is active, this nests inside it. Marking it successful below
			// keeps the outer transaction from being rolled back.
			sqLiteDatabase.beginTransaction();
			String tabName = getTabName(uri);
			cursor = sqLiteDatabase.query(tabName, projection, selection, selectionArgs, null, null, sortOrder);
			if (cursor != null && sqLiteDatabase.isOpen()) {
				// getCount makes the cursor run its SQL and fill its first window now, while the
				// transaction is still open. Without it, execution would be deferred until the
				// caller reads.
				cursor.getCount();
			}
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			// Errors are printed and swallowed, so an unknown table name yields a null cursor
			// rather than an exception.
			e.printStackTrace();
		} finally {
			// query never calls closeDB, so the connection stays open for the returned cursor. The
			// isOpen check avoids ending a transaction on a connection that was closed in the
			// meantime.
			if (sqLiteDatabase.isOpen()) {
				sqLiteDatabase.endTransaction();
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return getTabName(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues contentValues) {
		openDB();
		String tabName = getTabName(uri);
		long rowId = sqLiteDatabase.insert(tabName, "", contentValues);
		// SQLiteDatabase.insert returns -1 on failure, so any non-positive id takes the null path.
		if (rowId > 0) {
			// For example, a Uri ending in /food with new row id 12 becomes .../food/12. Only
			// insert posts a change notification to observers.
			Uri insUri = ContentUris.withAppendedId(uri, rowId);
			getContext().getContentResolver().notifyChange(insUri, null);
			// This closes the connection unless a Transaction is active. The same applies to every
			// closeDB call below.
			closeDB();
			return insUri;
		}
		closeDB();
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		openDB();
		// A null selection deletes every row in the table. deleteAll opens and closes the
		// connection itself, and the second closeDB does nothing because shutdown checks isOpen
		// first.
		if (selection == null) {
			int result = deleteAll(uri);
			closeDB();
			return result;
		} else {
			String tabName = getTabName(uri);
			int result = sqLiteDatabase.delete(tabName, selection, selectionArgs);
			closeDB();
			return result;
		}
	}

	@Override
	public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
		openDB();
		String tabName = getTabName(uri);
		// Returns the number of rows SQLite reports as changed, which is 0 when the selection
		// matches nothing.
		int result = sqLiteDatabase.update(tabName, contentValues, selection, selectionArgs);
		closeDB();
		return result;
	}

	private void openDB() {
		Context context = getContext();
		// A new helper is built on every call, but the connection is only replaced when there is
		// none usable. During a transaction the existing connection is always kept.
		sqliteHelper = new SqliteHelper(context);
		if (((sqLiteDatabase == null) || (!sqLiteDatabase.isOpen())) && (!isTransaction)) {
			sqLiteDatabase = sqliteHelper.getWritableDatabase();
		}
	}

	private void closeDB() {
		if (!isTransaction) {
			shutdown();
		}
	}

	public String getTabName(Uri uri) {
		String start = uri.toString();
		int lastSoubor = start.lastIndexOf("/");
		if (lastSoubor >= 0) {
			return start.substring(lastSoubor + 1);
		}
		return "";
	}

	/**
	 * With a null where clause, delete removes all rows of the table named by the Uri.
	 */
	public int deleteAll(Uri uri) {
		openDB();
		String tabName = getTabName(uri);
		int result = sqLiteDatabase.delete(tabName, null, null);
		closeDB();
		return result;
	}

	@Override
	public synchronized void shutdown() {
		if (sqLiteDatabase != null) {
			if (sqLiteDatabase.isOpen()) {
				sqLiteDatabase.close();
				IOUtil.close(sqLiteDatabase);
			}
		}
	}

	/**
	 * Same seeding as SqliteHelper.setDefault but without closing, for use by updateTableStructure
	 * on the provider's connection. Languages other than en, cs and sk fall back to the English
	 * set.
	 */
	private void setDefaultUpdate(SQLiteDatabase db) {
		String lang = Locale.getDefault().getLanguage();
		if (lang.equals("en")) {
			englishDefault(db);
		} else if (lang.equals("cs")) {
			czechDefault(db);
		} else if (lang.equals("sk")) {
			slovakDefault(db);
		} else {
			englishDefault(db);
		}

		db.execSQL("INSERT INTO ezfitapp VALUES(0, 'ezfit') ");
		db.execSQL("INSERT INTO ezfit_app VALUES('false',  1) ");

		db.execSQL(sqlEZFit_FOOD_LIMIT_DEFAULT);
	}

	private void insertDefaultFood(SQLiteDatabase db, String name, int weight, String fat, String carbohydr, String protein, int energ) {
		// Values are spliced into the SQL text, with strings wrapped in double quotes, so seed
		// names must not contain a double quote.
		db.execSQL("INSERT INTO food(name, weight, fat, carbs, protein, calories) VALUES( \"" + name + "\" ," + weight + ",  \"" + fat + "\" , \"" + carbohydr + "\" , \"" + protein + "\" ," + energ + ") ");
	}

	private void insertDefaultExercise(SQLiteDatabase db, String name) {
		db.execSQL("INSERT INTO exercise(name) VALUES( \"" + name + "\" ) ");
	}

	/**
	 * Inserts 17 foods and 8 exercises. Several foods appear twice, with weight 100 and weight 50
	 * and the other values halved. For example, cod goes from 0.4/0.4/12/56 at 100 to 0.2/0.2/6/28
	 * at 50.
	 */
	private void englishDefault(SQLiteDatabase db) {

		insertDefaultFood(db, "Alaskan cod cooked", 100, "0.4", "0.4", "12", 56);
		insertDefaultFood(db, "Alaskan cod cooked", 50, "0.2", "0.2", "6", 28);
		insertDefaultFood(db, "Peanut butter 1 TBS", 40, "19", "4.5", "11.5", 240);
		insertDefaultFood(db, "Banana", 120, "0.3", "26.4", "1.2", 112);
		insertDefaultFood(db, "Beef cooked", 100, "8", "0.4", "25", 170);
		insertDefaultFood(db, "Beef cooked", 50, "4", "0.2", "12.5", 85);
		insertDefaultFood(db, "Apple", 150, "0.3", "21", "0.4", 78);

		insertDefaultFood(db, "Chicken breast cooked", 100, "3", "0", "29", 151);
		insertDefaultFood(db, "Chicken breast cooked", 50, "1.5", "0", "14.5", 75);
		insertDefaultFood(db, "Almonds", 50, "26.5", "3.5", "10", 319);
		insertDefaultFood(db, "Oat flakes", 100, "7", "68", "13", 386);
		insertDefaultFood(db, "Prosciutto crudo 1 piece", 16, "2", "0", "4", 37);
		insertDefaultFood(db, "White rice cooked", 100, "0.6", "30", "3", 140);
		insertDefaultFood(db, "White rice cooked", 50, "0.3", "15", "1.5", 70);
		insertDefaultFood(db, "Egg cooked", 60, "6.6", "0.6", "7.8", 97);
		insertDefaultFood(db, "Potatoes without skin cooked", 100, "0", "16", "1", 66);
		insertDefaultFood(db, "Potatoes without skin cooked", 50, "0", "8", "0.5", 33);

		insertDefaultExercise(db, "Bench press");
		insertDefaultExercise(db, "Military press");
		insertDefaultExercise(db, "Squat");
		insertDefaultExercise(db, "Leg press");
		insertDefaultExercise(db, "Deadlift");

		insertDefaultExercise(db, "Biceps curl");
		insertDefaultExercise(db, "Hammers");
		insertDefaultExercise(db, "Triceps extension");
	}

	/**
	 * Inserts 19 foods and 25 exercises, following the same 100/50 pairing as the English set.
	 */
	private void czechDefault(SQLiteDatabase db) {

		insertDefaultFood(db, "Aljašská treska vařená", 100, "0.4", "0.4", "12", 56);
		insertDefaultFood(db, "Aljašská treska vařená", 50, "0.2", "0.2", "6", 28);
		insertDefaultFood(db, "Arašídové máslo 1 PL", 40, "19", "4.5", "11.5", 240);
		insertDefaultFood(db, "Banán", 120, "0.3", "26.4", "1.2", 112);
		insertDefaultFood(db, "Cottage cheese", 180, "7.5", "6.8", "21.6", 181);
		insertDefaultFood(db, "Hovězí maso vařené", 100, "8", "0.4", "25", 170);
		insertDefaultFood(db, "Hovězí maso vařené", 50, "4", "0.2", "12.5", 85);
		insertDefaultFood(db, "Jablko", 150, "0.3", "21", "0.4", 78);
		insertDefaultFood(db, "Kuřecí prsa vařené", 100, "3", "0", "29", 151);
		insertDefaultFood(db, "Kuřecí prsa vařené", 50, "1.5", "0", "14.5", 75);
		insertDefaultFood(db, "Mandle", 50, "26.5", "3.5", "10", 319);
		insertDefaultFood(db, "Ovesné vločky", 100, "7", "68", "13", 386);
		insertDefaultFood(db, "Prosciutto crudo 1 plátok", 16, "2", "0", "4", 37);
		insertDefaultFood(db, "Rýže bílá vařená", 100, "0.6", "30", "3", 140);
		insertDefaultFood(db, "Rýže bílá vařená", 50, "0.3", "15", "1.5", 70);
		insertDefaultFood(db, "Tvaroh jemný hrudkovitý", 250, "4.2", "10.5", "42.5", 252);
		insertDefaultFood(db, "Vejce vařené", 60, "6.6", "0.6", "7.8", 97);
		insertDefaultFood(db, "Brambory vařené bez slupky", 100, "0", "16", "1", 66);
		insertDefaultFood(db, "Brambory vařené bez slupky", 50, "0", "8", "0.5", 33);


		insertDefaultExercise(db, "Bench press");
		insertDefaultExercise(db, "Bench press šikmo dolů");
		insertDefaultExercise(db, "Bench press šikmo nahoru");
		insertDefaultExercise(db, "Bicepsové zdvihy s EZ");
		insertDefaultExercise(db, "Bicepsové zdvihy s JČ");
		insertDefaultExercise(db, "Bicepsové zdvihy s VČ");
		insertDefaultExercise(db, "Sklapovačky");
		insertDefaultExercise(db, "Sklapovačky dole hlavou");
		insertDefaultExercise(db, "Dřepy s JČ");
		insertDefaultExercise(db, "Dřepy s VČ");
		insertDefaultExercise(db, "Kladiva");
		insertDefaultExercise(db, "Kliky");
		insertDefaultExercise(db, "Kliky na bradlech");
		insertDefaultExercise(db, "Military press");
		insertDefaultExercise(db, "Mrtvý tah");
		insertDefaultExercise(db, "Přítahy na záda");
		insertDefaultExercise(db, "Přítahy T činky na záda");
		insertDefaultExercise(db, "Pullover");
		insertDefaultExercise(db, "Stahování horní kladky na záda");
		insertDefaultExercise(db, "Tlaky na prsa s JČ");
		insertDefaultExercise(db, "Tlaky na prsa s JČ šikmo dolů");
		insertDefaultExercise(db, "Tlaky na prsa s JČ šikmo nahoru");
		insertDefaultExercise(db, "Tricepsové extenze");
		insertDefaultExercise(db, "Shyby");
		insertDefaultExercise(db, "Leg press");
	}

	/**
	 * Inserts 19 foods and 25 exercises, mirroring the Czech set entry for entry.
	 */
	private void slovakDefault(SQLiteDatabase db) {

		insertDefaultFood(db, "Aljašská treska varená", 100, "0.4", "0.4", "12", 56);
		insertDefaultFood(db, "Aljašská treska varená", 50, "0.2", "0.2", "6", 28);
		insertDefaultFood(db, "Arašidové maslo 1 PL", 40, "19", "4.5", "11.5", 240);
		insertDefaultFood(db, "Banán", 120, "0.3", "26.4", "1.2", 112);
		insertDefaultFood(db, "Cottage cheese", 180, "7.5", "6.8", "21.6", 181);
		insertDefaultFood(db, "Hovädzie mäso varené", 100, "8", "0.4", "25", 170);
		insertDefaultFood(db, "Hovädzie mäso varené", 50, "4", "0.2", "12.5", 85);
		insertDefaultFood(db, "Jablko", 150, "0.3", "21", "0.4", 78);
		insertDefaultFood(db, "Kuracie prsia varené", 100, "3", "0", "29", 151);
		insertDefaultFood(db, "Kuracie prsia varené", 50, "1.5", "0", "14.5", 75);
		insertDefaultFood(db, "Mandle", 50, "26.5", "3.5", "10", 319);
		insertDefaultFood(db, "Ovsené vločky", 100, "7", "68", "13", 386);
		insertDefaultFood(db, "Prosciutto crudo 1 plátok", 16, "2", "0", "4", 37);
		insertDefaultFood(db, "Ryža biela varená", 100, "0.6", "30", "3", 140);
		insertDefaultFood(db, "Ryža biela varená", 50, "0.3", "15", "1.5", 70);
		insertDefaultFood(db, "Tvaroh jemný hrudkovitý", 250, "4.2", "10.5", "42.5", 252);
		insertDefaultFood(db, "Vajce varené", 60, "6.6", "0.6", "7.8", 97);
		insertDefaultFood(db, "Zemiaky varené bez šupky", 100, "0", "16", "1", 66);
		insertDefaultFood(db, "Zemiaky varené bez šupky", 50, "0", "8", "0.5", 33);


		insertDefaultExercise(db, "Bench press");
		insertDefaultExercise(db, "Bench press šikmo dole");
		insertDefaultExercise(db, "Bench press šikmo hore");
		insertDefaultExercise(db, "Bicepsové zdvihy s EZ");
		insertDefaultExercise(db, "Bicepsové zdvihy s JČ");
		insertDefaultExercise(db, "Bicepsové zdvihy s VČ");
		insertDefaultExercise(db, "Brušáky");
		insertDefaultExercise(db, "Brušáky dole hlavou");
		insertDefaultExercise(db, "Drepy s JČ");
		insertDefaultExercise(db, "Drepy s VČ");
		insertDefaultExercise(db, "Kladivá");
		insertDefaultExercise(db, "Kľuky");
		insertDefaultExercise(db, "Kľuky na bradlách");
		insertDefaultExercise(db, "Military press");
		insertDefaultExercise(db, "Mŕtvy ťah");
		insertDefaultExercise(db, "Príťahy na chrbát");
		insertDefaultExercise(db, "Príťahy T činky na chrbát");
		insertDefaultExercise(db, "Pullover");
		insertDefaultExercise(db, "Sťahovanie hornej kladky na chrbát");
		insertDefaultExercise(db, "Tlaky na prsia s JČ");
		insertDefaultExercise(db, "Tlaky na prsia s JČ šikmo dole");
		insertDefaultExercise(db, "Tlaky na prsia s JČ šikmo hore");
		insertDefaultExercise(db, "Tricepsové extenzie");
		insertDefaultExercise(db, "Zhyby");
		insertDefaultExercise(db, "Leg press");
	}

	public Transaction createTransaction() {
		return new Transaction();
	}
	/**
	 * Usage is new Transaction, then provider calls, then save, then close. close must always
	 * follow construction, or isTransaction stays true and closeDB never closes the connection
	 * again.
	 */
	public class Transaction {

		public Transaction() {
			// Uses the helper from the last openDB, so the provider must have been created before
			// a Transaction is made.
			if ((sqLiteDatabase == null) || (!sqLiteDatabase.isOpen())) {
				sqLiteDatabase = sqliteHelper.getWritableDatabase();
			}
			sqLiteDatabase.beginTransaction();
			// The flag is set only after beginTransaction, so a failure to begin leaves normal
			// open and close behaviour intact.
			isTransaction = true;
		}

		public void save() {
			sqLiteDatabase.setTransactionSuccessful();
		}

		public void close() {
			// endTransaction commits only if save was called first; otherwise every change since
			// the constructor is rolled back.
			sqLiteDatabase.endTransaction();
			isTransaction = false;
		}
	}

	/**
	 * Drops and recreates every table, then reseeds them, so all user rows are lost. For each
	 * table the order is: drop indexes, drop table, create table, create indexes. The indexes need
	 * the table to exist first.
	 */
	public void updateTableStructure() {
		openDB();

		/// popis + formatovani souboru aplikace
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS ezfitapp");
		sqLiteDatabase.execSQL(sqlEZFitAPP);

		/// hlavni udaje aplikace
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS ezfit_app");
		sqLiteDatabase.execSQL(sqlEZFit_APP);

		// limit tabulka
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS food_limit");
		sqLiteDatabase.execSQL(sqlEZFit_FOOD_LIMIT);

		dropIndexFOOD();
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS food");
		sqLiteDatabase.execSQL(sqlEZFit_FOOD);
		createIndexFOOD();

		dropIndexDateFOOD();
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS datefood");
		sqLiteDatabase.execSQL(sqlEZFit_DateFOOD);
		createIndexDateFOOD();

		dropIndexDateTRAINING();
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS datetraining");
		sqLiteDatabase.execSQL(sqlEZFit_DateTRAINING);
		createIndexDateTRAINING();

		dropIndexEXERCISE();
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS exercise");
		sqLiteDatabase.execSQL(sqlEZFit_EXERCISE);
		createIndexEXERCISE();

		dropIndexDateEXERCISE();
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS dateexercise");
		sqLiteDatabase.execSQL(sqlEZFit_DateEXERCISE);
		createIndexDateEXERCISE();

		dropIndexValuesEXERCISE();
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS valuesexercise");
		sqLiteDatabase.execSQL(sqlEZFit_ValuesEXERCISE);
		createIndexValuesEXERCISE();


		// Seeding runs after all tables exist, because setDefaultUpdate writes to food, exercise,
		// ezfitapp, ezfit_app and food_limit.
		setDefaultUpdate(sqLiteDatabase);

		closeDB();
	}

	public synchronized boolean isFieldExist(String tableName, String fieldName) {
		openDB();
		// Covers the case where openDB skipped reopening because isTransaction was set while the
		// connection was closed.
		if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
			Context context = getContext();
			SQLiteOpenHelper helper = new SqliteHelper(context);
			sqLiteDatabase = helper.getWritableDatabase();

		}
		boolean isExist = false;
		Cursor cursor = null;
		try {
			// Both names are concatenated into the SQL, so they must be plain identifiers.
			String queryCheck = "Select " + fieldName + " from " + tableName;
			cursor = sqLiteDatabase.rawQuery(queryCheck, null);
			if (cursor != null) {
				// Returns true only when the column exists and the table has at least one row. An
				// existing column in an empty table gives false.
				isExist = cursor.getCount() > 0;
				cursor.close();
			}
		} catch (SQLiteException sqle) {
			if (cursor != null) {
				cursor.close();
				closeDB();
				return isExist;
			}

			closeDB();
			return isExist;
		} finally {
			if (cursor != null) {
				cursor.close();

			}
		}
		if (cursor == null) {
			closeDB();
			return isExist;
		}
		cursor.close();
		closeDB();
		return isExist;
	}

	public boolean alterTableField(String tableName, String fieldName) {
		openDB();
		if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
			Context context = getContext();
			SQLiteOpenHelper helper = new SqliteHelper(context);
			sqLiteDatabase = helper.getWritableDatabase();
		}
		boolean isExecute = true;
		try {
			// New columns are INTEGER with default 0, so existing rows read 0. The statement
			// throws if the column already exists, which returns false.
			String alterSQL = " ALTER TABLE " + tableName + " ADD COLUMN " + fieldName + " INTEGER DEFAULT 0 ";
			sqLiteDatabase.execSQL(alterSQL);
		} catch (SQLiteException sqle) {
			isExecute = false;
		}
		closeDB();
		return isExecute;
	}

	public void setDefaultFoodLimit() {
		openDB();
		if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
			Context context = getContext();
			SQLiteOpenHelper helper = new SqliteHelper(context);
			sqLiteDatabase = helper.getWritableDatabase();
		}

		try {
			// Errors are ignored. A successful run appends another default row even if one already
			// exists.
			sqLiteDatabase.execSQL(sqlEZFit_FOOD_LIMIT_DEFAULT);
		} catch (SQLiteException sqle) {
		}
		closeDB();
	}

	public boolean createTableField(String tableName) {

		openDB();
		if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
			Context context = getContext();
			SQLiteOpenHelper helper = new SqliteHelper(context);
			sqLiteDatabase = helper.getWritableDatabase();
		}

		boolean isExecute = true;
		try {
			// Runs CREATE TABLE food_limit. It returns false when SQLite throws, for example
			// because food_limit already exists.
			sqLiteDatabase.execSQL(sqlEZFit_FOOD_LIMIT);
		} catch (SQLiteException sqle) {
			isExecute = false;
		}
		closeDB();
		return isExecute;

	}

	/**
	 * IF EXISTS lets each drop succeed when the index was never created.
	 */
	private void dropIndexFOOD() {
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS food_id_idx");
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS food_name_idx");
	}

	private void createIndexFOOD() {
		sqLiteDatabase.execSQL(sqlEZFit_FOOD_idx1);
		sqLiteDatabase.execSQL(sqlEZFit_FOOD_idx2);
	}

	private void dropIndexDateFOOD() {
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS datefood_id_idx");
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS datefood_position_idx");
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS datefood_date_idx");
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS datefood_name_idx");
	}

	private void createIndexDateFOOD() {
		sqLiteDatabase.execSQL(sqlEZFit_DateFOOD_idx1);
		sqLiteDatabase.execSQL(sqlEZFit_DateFOOD_idx2);
		sqLiteDatabase.execSQL(sqlEZFit_DateFOOD_idx3);
		sqLiteDatabase.execSQL(sqlEZFit_DateFOOD_idx4);
	}

	private void dropIndexDateTRAINING() {
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS datetraining_id_idx");
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS datetraining_position_idx");
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS datetraining_date_idx");
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS datetraining_name_idx");
	}

	private void createIndexDateTRAINING() {
		sqLiteDatabase.execSQL(sqlEZFit_DateTRAINING_idx1);
		sqLiteDatabase.execSQL(sqlEZFit_DateTRAINING_idx2);
		sqLiteDatabase.execSQL(sqlEZFit_DateTRAINING_idx3);
		sqLiteDatabase.execSQL(sqlEZFit_DateTRAINING_idx4);
	}

	private void dropIndexEXERCISE() {
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS exercise_id_idx");
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS exercise_name_idx");
	}

	private void createIndexEXERCISE() {
		sqLiteDatabase.execSQL(sqlEZFit_EXERCISE_idx1);
		sqLiteDatabase.execSQL(sqlEZFit_EXERCISE_idx2);
	}

	private void dropIndexDateEXERCISE() {
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS dateexercise_id_idx");
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS dateexercise_position_idx");
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS dateexercise_date_idx");
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS dateexercise_name_idx");
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS dateexercise_idtr_idx");
	}

	private void createIndexDateEXERCISE() {
		sqLiteDatabase.execSQL(sqlEZFit_DateEXERCISE_idx1);
		sqLiteDatabase.execSQL(sqlEZFit_DateEXERCISE_idx2);
		sqLiteDatabase.execSQL(sqlEZFit_DateEXERCISE_idx3);
		sqLiteDatabase.execSQL(sqlEZFit_DateEXERCISE_idx4);
		sqLiteDatabase.execSQL(sqlEZFit_DateEXERCISE_idx5);
	}

	private void dropIndexValuesEXERCISE() {
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS valuesexercise_id_idx");
		sqLiteDatabase.execSQL("DROP INDEX IF EXISTS valuesexercise_idtr_idx");
	}

	private void createIndexValuesEXERCISE() {
		sqLiteDatabase.execSQL(sqlEZFit_ValuesEXERCISE_idx1);
		sqLiteDatabase.execSQL(sqlEZFit_ValuesEXERCISE_idx2);
	}

	/**
	 * Opens the file ezfit_db at DATABASE_VERSION. SQLiteOpenHelper calls onCreate when the file
	 * has no schema yet, and onUpgrade when the stored version is lower.
	 */
	private class SqliteHelper extends SQLiteOpenHelper {

		SqliteHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL(sqlEZFitAPP);
			db.execSQL(sqlEZFit_APP);
			db.execSQL(sqlEZFit_FOOD_LIMIT);
			db.execSQL(sqlEZFit_FOOD);
			db.execSQL(sqlEZFit_DateFOOD);
			db.execSQL(sqlEZFit_DateTRAINING);
			db.execSQL(sqlEZFit_EXERCISE);
			db.execSQL(sqlEZFit_DateEXERCISE);
			db.execSQL(sqlEZFit_ValuesEXERCISE);
			// Seeding runs before the indexes are created, so each index is built once over the
			// seeded rows rather than updated row by row.
			setDefault(db);
			createIndex(db);
			closeDB();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Indexes are dropped before their tables, matching the order used in
			// updateTableStructure.
			dropIndex(db);

			/// popis + formatovani souboru aplikace
			db.execSQL("DROP TABLE IF EXISTS ezfitapp");
			/// hlavni udaje aplikace
			db.execSQL("DROP TABLE IF EXISTS ezfit_app");
			/// nastaveni limitu jidel
			db.execSQL("DROP TABLE IF EXISTS food_limit");
			/// seznam potravin
			db.execSQL("DROP TABLE IF EXISTS food");
			/// potraviny datum
			db.execSQL("DROP TABLE IF EXISTS datefood");

			/// seznam treninku datum
			db.execSQL("DROP TABLE IF EXISTS datetraining");


			/// seznam cviku
			db.execSQL("DROP TABLE IF EXISTS exercise");
			/// seznam cviku v treninku datum
			db.execSQL("DROP TABLE IF EXISTS dateexercise");


			/// seznam cviku hodnot
			db.execSQL("DROP TABLE IF EXISTS valuesexercise");

			// Rebuilding through onCreate recreates and reseeds everything, so any version change
			// discards all stored data.
			onCreate(db);

			closeDB();
		}

		private void createIndex(SQLiteDatabase db) {

			db.execSQL(sqlEZFit_FOOD_idx1);
			db.execSQL(sqlEZFit_FOOD_idx2);
			db.execSQL(sqlEZFit_DateFOOD_idx1);
			db.execSQL(sqlEZFit_DateFOOD_idx2);
			db.execSQL(sqlEZFit_DateFOOD_idx3);
			db.execSQL(sqlEZFit_DateFOOD_idx4);
			db.execSQL(sqlEZFit_DateTRAINING_idx1);
			db.execSQL(sqlEZFit_DateTRAINING_idx2);
			db.execSQL(sqlEZFit_DateTRAINING_idx3);
			db.execSQL(sqlEZFit_DateTRAINING_idx4);
			db.execSQL(sqlEZFit_EXERCISE_idx1);
			db.execSQL(sqlEZFit_EXERCISE_idx2);
			db.execSQL(sqlEZFit_DateEXERCISE_idx1);
			db.execSQL(sqlEZFit_DateEXERCISE_idx2);
			db.execSQL(sqlEZFit_DateEXERCISE_idx3);
			db.execSQL(sqlEZFit_DateEXERCISE_idx4);
			db.execSQL(sqlEZFit_DateEXERCISE_idx5);
			db.execSQL(sqlEZFit_ValuesEXERCISE_idx1);
			db.execSQL(sqlEZFit_ValuesEXERCISE_idx2);

		}

		private void dropIndex(SQLiteDatabase db) {
			db.execSQL("DROP INDEX IF EXISTS food_id_idx");
			db.execSQL("DROP INDEX IF EXISTS food_name_idx");
			db.execSQL("DROP INDEX IF EXISTS datefood_id_idx");
			db.execSQL("DROP INDEX IF EXISTS datefood_position_idx");
			db.execSQL("DROP INDEX IF EXISTS datefood_date_idx");
			db.execSQL("DROP INDEX IF EXISTS datefood_name_idx");
			db.execSQL("DROP INDEX IF EXISTS datetraining_id_idx");
			db.execSQL("DROP INDEX IF EXISTS datetraining_position_idx");
			db.execSQL("DROP INDEX IF EXISTS datetraining_date_idx");
			db.execSQL("DROP INDEX IF EXISTS datetraining_name_idx");
			db.execSQL("DROP INDEX IF EXISTS exercise_id_idx");
			db.execSQL("DROP INDEX IF EXISTS exercise_name_idx");
			db.execSQL("DROP INDEX IF EXISTS dateexercise_id_idx");
			db.execSQL("DROP INDEX IF EXISTS dateexercise_position_idx");
			db.execSQL("DROP INDEX IF EXISTS dateexercise_date_idx");
			db.execSQL("DROP INDEX IF EXISTS dateexercise_name_idx");
			db.execSQL("DROP INDEX IF EXISTS dateexercise_idtr_idx");
			db.execSQL("DROP INDEX IF EXISTS valuesexercise_id_idx");
			db.execSQL("DROP INDEX IF EXISTS valuesexercise_idex_idx");
		}


		/**
		 * Picks the seed language from the default locale, with en, cs and sk supported and
		 * English otherwise. It then inserts the single default rows into ezfitapp, ezfit_app and
		 * food_limit.
		 */
		private void setDefault(SQLiteDatabase db) {
			String lang = Locale.getDefault().getLanguage();
			if (lang.equals("en")) {
				englishDefault(db);
			} else if (lang.equals("cs")) {
				czechDefault(db);
			} else if (lang.equals("sk")) {
				slovakDefault(db);
			} else {
				englishDefault(db);
			}

			db.execSQL("INSERT INTO ezfitapp VALUES(0, 'ezfit') ");
			db.execSQL("INSERT INTO ezfit_app VALUES('false',  1) ");

			db.execSQL(sqlEZFit_FOOD_LIMIT_DEFAULT);

			closeDB();
		}
	}
}
