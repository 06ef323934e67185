/*
 * Declares the reads and writes over stored work specs: insert, update and delete, lookups by id,
 * name or tag, state, output and scheduling changes, counts, and access to progress data and a
 * flow of unfinished work. Every method is abstract, so all behavior comes from the implementing
 * class.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.List;
import androidx.work.impl.model.WorkSpec;

/** The Data Access Object for {@link WorkSpec}s. */
@SuppressLint("UnknownNullness")
public interface WorkSpecDao {

  void insertWorkSpec(WorkSpec workSpec);

  void updateWorkSpec(WorkSpec workSpec);

  void delete(String id);

  WorkInfo.WorkInfoState getWorkState(String id);

  WorkSpec getWorkSpecById(String id);

  List<androidx.work.a> getInputsForIds(String id);

  List<WorkSpec.WorkInfoPojo> getWorkInfoPojosForName(String name);

  List<WorkSpec.IdAndState> getIdAndStatesForName(String name);

  List<WorkSpec> getAllWork();

  List<WorkSpec> getRunningWork();

  List<WorkSpec> getEnqueuedWork();

  List<WorkSpec> getEligibleWorkSpecsByLimit(int limit);

  List<WorkSpec> getEligibleWorkSpecs(long currentTimeMillis);

  List getAllWorkSpecIds();

  List<String> getWorkSpecIdsByName(String name);

  /**
   * Several setters take the value first and the id last, as here and in setOutput,
   * markWorkSpecScheduled and updateSchedulerId; keep that order when calling.
   */
  int updateWorkState(WorkInfo.WorkInfoState state, String id);

  void setOutput(androidx.work.a output, String id);

  int countWorkSpecsForName(String name);

  int countUnfinishedWork();

  int getUnfinishedCount();

  int markWorkSpecScheduled(long startTime, String id);

  List<String> getWorkSpecIdsByTag(String name);

  void updateSchedulerId(int schedulerId, String workSpecId);

  void updateStopReason(int stopReason, String id);

  int getRunAttemptCount(String workSpecId);

  void setLastEnqueuedTime(long enqueueTime, String workSpecId);

  void setCancelledState(String id);

  int getGeneration(String id);

  WorkProgressDao getWorkProgressDao();

  WorkDatabaseFlow getUnfinishedWorkFlow();
}
