/*
 * Holds the identifier and PTS adjustment of an SCTE-35 private splice command and prints both in
 * toString.
 */
package unnamed;

public final class PrivateCommand extends SpliceCommand {
  public final long ptsAdjustment;
  public final long identifier;

  /**
   * The identifier argument comes first, before ptsAdjustment, which is the reverse of the field
   * order.
   */
  public PrivateCommand(long identifier, long ptsAdjustment) {
    this.ptsAdjustment = ptsAdjustment;
    this.identifier = identifier;
  }

  @Override
  public final String toString() {
    return "SCTE-35 PrivateCommand { ptsAdjustment=" + ptsAdjustment + ", identifier= " + identifier + " }";
  }
}
