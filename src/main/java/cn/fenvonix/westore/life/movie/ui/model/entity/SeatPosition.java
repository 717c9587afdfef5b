/*
 * Value for a seat's row and column, compared by both coordinates.
 */
package cn.fenvonix.westore.life.movie.ui.model.entity;

/**
 * 座位位置
 */
public class SeatPosition {
    
    public int row;
    public int column;
    
    public SeatPosition(int row, int column) {
        super();
        this.row = row;
        this.column = column;
    }

    @Override
    public boolean equals(Object o) {
        SeatPosition another = (SeatPosition)o;
        if ((another.column == this.column) && (another.row == this.row)) return true;
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Sums the coordinates, so equal positions share a hash; row 2, column 3 and row 3, column
        // 2 both give 5.
        return row + column;
    }
}
