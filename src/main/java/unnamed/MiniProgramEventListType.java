/*
 * Gson type token that keeps the generic type ArrayList<MiniProgramEvent> at runtime, so JSON can
 * be read into a typed list.
 */
package unnamed;

import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MiniProgramEventListType extends TypeToken<ArrayList<MiniProgramEvent>> {
    public MiniProgramEventListType() {
    }
}
