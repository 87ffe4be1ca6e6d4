/*
 * Shows a scratch-card dialog that hides a random reward of 0 to 9 points and hands that value to
 * the host activity. onAttach, which the fragment lifecycle runs before onCreateDialog, captures
 * the host as the DialogListener. onCreateDialog picks the points, sets the card to display them
 * once it is fully scratched, and wires the claim button to report them. The points field is
 * shared by the reveal callback and the claim click, so both see the same number.
 */
package com.veldania.solvequestions;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.cooltechworks.views.ScratchTextView;

import java.util.Random;

public class ScratchDialog extends AppCompatDialogFragment {
    /**
     * Host activity, cast in onAttach and read only by the claim button.
     */
    private DialogListener listener;
    /**
     * Reward chosen once per dialog creation; shown on reveal and sent on claim.
     */
    private int points;
    private TextView textViewpoints;

    @SuppressLint({"SetTextI18n", "CutPasteId"})
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder =new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        View view = layoutInflater.inflate(R.layout.scratch_dialog,null);
        builder.setView(view);
        builder.setCancelable(false);

        // Chosen before any callback can fire, so reveal and claim read the same value.
        points = randomPoint();
        // Same view id as the ScratchTextView lookup below, so both references point at one view.
        textViewpoints = view.findViewById(R.id.points);

        ScratchTextView scratchTextView = view.findViewById(R.id.points);
        // If the id does not resolve, no reveal listener is set, but the claim button below still
        // works.
        if (scratchTextView!=null){
            scratchTextView.setRevealListener(new ScratchTextView.IRevealListener()
            {
                @Override
                public void onRevealed(ScratchTextView tv)
                {
                    // Writes the number onto the scratched view itself; for example, points 7
                    // becomes the text "7".
                    textViewpoints.setText(""+points);
                }
                @Override
                public void onRevealPercentChangedListener(ScratchTextView stv, float percent)
                {
                    // A toast appears only when the reported percent equals one of these four
                    // values exactly; any other value passes silently.
                    if (percent == 30.0){
                        Toast.makeText(getActivity(), "Please Scratch The Whole Image", Toast.LENGTH_SHORT).show();
                    }else if (percent == 50.0){
                        Toast.makeText(getActivity(), "Please Scratch The Whole Image", Toast.LENGTH_SHORT).show();
                    }else if (percent == 80.0){
                        Toast.makeText(getActivity(), "Please Scratch The Whole Image", Toast.LENGTH_SHORT).show();
                    }else if (percent == 90.0){
                        Toast.makeText(getActivity(), "Please Scratch The Whole Image", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        View claimbtn = view.findViewById(R.id.claimbtn);
        claimbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then reports; the points are sent whether or not the card was
                // scratched.
                dismiss();
                listener.sendReceivePoints(""+points);
            }
        });

        return builder.create();
    }

    private int randomPoint() {
        // nextInt(10) gives 0 through 9 inclusive, so a claim can be worth zero points.
        return new Random().nextInt(10);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try
        {
            // The host context must implement DialogListener; otherwise the cast fails and is
            // rethrown with a message naming the context.
            listener = (DialogListener)context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must Implement Dialog Listener");
        }
    }

    /**
     * Callback the host implements; it receives the points as a decimal string.
     */
    public interface DialogListener
    {
        void sendReceivePoints(String points);
    }
}
