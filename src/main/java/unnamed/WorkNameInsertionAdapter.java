/*
 * Supplies the INSERT OR IGNORE SQL for WorkName and fills its two placeholders from a tj8.
 */
package unnamed;

public final class WorkNameInsertionAdapter extends c92 {
    @Override
    public final void a(ca6 statement, Object entity) {
        tj8 workName = (tj8) entity;
        statement.getClass();
        workName.getClass();
        // Index 1 takes workName.a and index 2 takes workName.b, matching the column order name,
        // then work_spec_id.
        statement.h(1, workName.a);
        statement.h(2, workName.b);
    }

    @Override
    public final String b() {
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
    }
}
