/**
 * Fixed-size circular buffer of ints: enqueue writes at tail and dequeue reads at head, each index
 * wrapping to 0 past the last slot, and equal indices mean empty.
 */
public class Queue {
	private int[] queue;
	private int head;
	private int tail;

	public Queue(int n){
		queue = new int[n];
		head = 0;
		tail = 0;
	}

	public boolean isEmpty(){
		if (head == tail)
			return true;
		else
			return false;
	}

	public void enqueue(int v){
		queue[tail] = v;
		if (tail == queue.length-1)
			tail = 0;
		else
			tail = tail+1;
	}

	public int dequeue(){
		int v = queue[head];
		if (head == queue.length-1)
			head = 0;
		else
			head = head+1;
		return v;
	}

}
