/*
 * Gson type token carrying ArrayList<LauncherRecordBean>, so EngineSyncTask can parse stored
 * launcher records into that list type.
 */
package unnamed;

import com.example.moduledatabase.sql.model.LauncherRecordBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LauncherRecordTypeToken extends TypeToken<ArrayList<LauncherRecordBean>> {}
