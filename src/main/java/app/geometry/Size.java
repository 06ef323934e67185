/*
 * Holds an integer width and height pair set by the constructor and read through getters.
 */
package app.geometry;

public class Size {
    int width;
    int height;

    public Size(int width, int height){
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
