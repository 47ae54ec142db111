/*
 * Lists the answer choices of one question and shows right or wrong feedback when one is tapped.
 * The caller supplies the correct answer text through setCorrectAnswer and may register an
 * AnswerListener. A tap compares the tapped text with it, styles that row, reports the result and
 * position, then sets answered and rebinds all rows. Once answered, binding attaches no new click
 * listeners and styles the row equal to the correct answer as right, so it shows even after a
 * wrong pick.
 */
package com.sydelor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydelor.android.R;

import java.util.List;

public class QuestionDetailAdapter extends RecyclerView.Adapter<QuestionDetailAdapter.ViewHolder> {

    public Context context;
    public List<String> answers;

    /**
     * Becomes true on the first tap, after which binding stops attaching click listeners;
     * setAnswered lets the caller set it directly.
     */
    public boolean answered;
    public String correctAnswer = "";
    public AnswerListener listener;

    public QuestionDetailAdapter(Context context, List<String> answers) {
        this.context = context;
        this.answers = answers;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_answer, parent, false);
        return new ViewHolder(view);
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With no answers getItemCount is 0, so no row binds and this guard only matters if the
        // list empties between count and bind.
        if (!answers.isEmpty()) {
            holder.tvContent.setText(answers.get(position));
        }

        // After answering, the row whose text equals correctAnswer gets the right styling,
        // revealing it even when another row was tapped.
        if (answered) {
            holder.itemView.setClickable(false);
            if (answers.get(position).equals(correctAnswer)) {
                holder.rlayoutAnswer.setBackground(context.getResources().getDrawable(R.drawable.shape_question_answer_right));
                holder.ivResult.setVisibility(View.VISIBLE);
                holder.ivResult.setBackground(context.getResources().getDrawable(R.drawable.question_right));
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.white_ffffff));
            }

        } else {
            // Unanswered rows are reset to the default look because a recycled holder may still
            // carry styling from an earlier bind.
            holder.rlayoutAnswer.setBackground(context.getResources().getDrawable(R.drawable.shape_question_answer_default));
            holder.ivResult.setVisibility(View.GONE);
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.black_3E4046));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured from this bind, and the tapped row's text is compared
                    // with equals, so the listener gets that row's index.
                    if (answers.get(position).equals(correctAnswer)) {
                        // 回答正确
                        holder.rlayoutAnswer.setBackground(context.getResources().getDrawable(R.drawable.shape_question_answer_right));
                        holder.ivResult.setVisibility(View.VISIBLE);
                        holder.ivResult.setBackground(context.getResources().getDrawable(R.drawable.question_right));
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.white_ffffff));

                        // The listener is optional; when none is set the callback is skipped.
                        if (listener != null) {
                            listener.onAnswer(true, position);
                        }
                    } else {
                        // 回答错误
                        holder.rlayoutAnswer.setBackground(context.getResources().getDrawable(R.drawable.shape_question_answer_wrong));
                        holder.ivResult.setVisibility(View.VISIBLE);
                        holder.ivResult.setBackground(context.getResources().getDrawable(R.drawable.question_wrong));
                        holder.tvContent.setTextColor(context.getResources().getColor(R.color.white_ffffff));

                        if (listener != null) {
                            listener.onAnswer(false, position);
                        }
                    }

                    // Setting answered and rebinding every row stops further taps from getting
                    // listeners and styles the correct row, e.g. tapping wrong row 2 when row 0
                    // holds the correct text leads row 0 to be rebound with the right styling.
                    answered = true;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlayout_answer)
        public RelativeLayout rlayoutAnswer;
        @BindView(R.id.iv_result)
        public ImageView ivResult;
        @BindView(R.id.tv_content)
        public TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface AnswerListener {
        /**
         * 回答完毕
         * @param result 是否回答正确
         * @param index 回答的位置
         */
        void onAnswer(boolean result, int index);
    }
}
