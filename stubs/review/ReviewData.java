// Stands in for Play in-app review's ReviewInfo.
package review;

public abstract class ReviewData {
}
