package unnamed;

import android.view.View;

public final class CarouselClickListener implements View.OnClickListener {
    public final ReadAloudController pager;

    public CarouselClickListener(ReadAloudController danmuPlayer) {
        this.pager = danmuPlayer;
    }

    /**
     * There is no bounds check. At index 0 or 1 a negative value reaches setIndex, for example -2
     * from index 0.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Step back two so that playNext lands on the previous item.
        this.pager.setIndex(this.pager.index - 2);
        this.pager.playNext();
    }
}
