/*
 * Six player kinds, each tied to an int code 0 to 5 that getState returns.
 */
package unnamed;

public enum PlayerType {

    MYPLAYER(0),X5PLAYER(1),OTHERPLAYER(2),WEIXINPLAYER(3),SMALLPLAYER(4),VIDEOSLECT(5);

    private int mState;

    PlayerType(int mState) {
        this.mState = mState;
    }

    public int getState() {
        return mState;
    }
}
