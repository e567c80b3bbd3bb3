/*
 * Backtracking test for proper vertex colouring. The partial solution holds one Integer colour per
 * vertex in index order, and the newest vertex is rejected if it shares a colour with any earlier
 * neighbour in the matrix.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.util;

import java.util.ArrayList;

public class BTColoring implements BacktrackParams
{

	public boolean progressPossible(ArrayList l, int[][] adjacencyMatrix)
	{
		boolean result = true;
		int currentNode, currentNodeColor, neighborColor;

		currentNode = l.size();
		currentNode--;
		currentNodeColor = ((Integer) l.get(currentNode)).intValue();

		for (int i = 0; i < currentNode; i++)
		{
			if (adjacencyMatrix[currentNode][i] == 1)
			{
				neighborColor = ((Integer) l.get(i)).intValue();

				if (currentNodeColor == neighborColor)
				{
					result = false;
					break;

				}

			}
		}

		return result;
	}

	public boolean solutionFound(ArrayList l, int[][] adjacencyMatrix)
	{
		// Acceptance applies the same neighbour check to the last entry.
		return progressPossible(l, adjacencyMatrix);
	}
}
