package com.telletec.telletec.activity.create.trip.adapter.direction.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telletec.telletec.R;
import com.telletec.telletec.activity.chooseplace.model.SearchPlace;
import com.telletec.telletec.activity.create.trip.ICreateTrip;
import com.telletec.telletec.activity.create.trip.adapter.direction.adapter.content.adapter.add.ViewHolderViewTypeAdd;
import com.telletec.telletec.activity.create.trip.adapter.direction.adapter.content.adapter.item.ViewHolderViewTypeItem;
import com.telletec.telletec.activity.informationdetail.model.InformationProduct;
import com.telletec.telletec.base.BaseRecyclerViewAdapter;
import com.telletec.telletec.manager.draghelper.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows are the destinations in mData followed by one trailing "add" row, and dragging reorders the
 * destinations, which rebuilds the trip directions.
 */
public class CreateTripRecyclerViewAdapter extends BaseRecyclerViewAdapter implements ItemTouchHelperAdapter {
    private FragmentManager fragmentManager;
    private Context mContext;
    private ItemTouchHelper mItemTouchHelper;
    private OnCreateTripListener mCallBack;
    private ArrayList<SearchPlace> mData;
    private ICreateTrip.Presenter createTripActivityPresenter;

    // Biến kiểm tra liệu có sự thay đổi vị trí giữa các item khi kéo
    private int sourcePosition;
    private int targetPosition;
    /**
     * Position where the current drag started; -1 means no drag in progress.
     */
    private int initialMovePosition = -1;

    // ViewHolder hiện đang được chỉnh sửa về Product
    private int updatedViewHolderPosition;
    /**
     * Row whose product editor is open; updateProductItem writes back into it, then clears it.
     */
    private RecyclerView.ViewHolder viewHolder;

    public CreateTripRecyclerViewAdapter(Context context, FragmentManager fragmentManager,
                                         ICreateTrip.Presenter presenter) {
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        this.createTripActivityPresenter = presenter;
        // Starts empty, so only the add row is shown.
        mData = new ArrayList<>();

    }

    private void setupAddViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderViewTypeAdd vh = (ViewHolderViewTypeAdd) holder;
        vh.container.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.onAddClicked();
            }
        });
    }

    private void setupItemsViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderViewTypeItem vh = (ViewHolderViewTypeItem) holder;
        SearchPlace data = mData.get(position);
        vh.tvTitle.setText(data.getName());
        vh.tvAddress.setText(data.getAddress());
        // Counter is 1-based: position 0 shows "1".
        vh.tvCount.setText(String.valueOf(position + 1));

        Glide.with(vh.itemView.getContext())
                .load(data.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(vh.ivCategory);


        // Thiết lập sự kiện hiển thị dòng lên trên nếu không phải là vị trí đầu tiên
        if (position == 0) {
            // Nếu là vị trí đầu tiên, thì ẩn cái line top này đi
            vh.lineTop.setVisibility(View.INVISIBLE);
        } else {
            // Nếu không phải là vị trí đầu tiên, thì hiện cái line top
            vh.lineTop.setVisibility(View.VISIBLE);
        }

        // Ẩn phần chọn phương tiện di chuyển ở vị trí cuối cùng
        if (position == mData.size() - 1) {
            // The last destination has no next leg, so it has no travel mode picker.
            vh.linearLayoutTravelMode.setVisibility(View.GONE);
        } else {
            vh.linearLayoutTravelMode.setVisibility(View.VISIBLE);
        }

        if (!mData.get(position).getHasProduct()) {
        }

        // The spinner starts on the destination's stored mode (ids 1-3 are positions 0-2), so
        // the first selection event keeps it.
        if (mData.get(position).getMode() > 0) {
            vh.spTravelMode.setSelection(mData.get(position).getMode() - 1);
        }

        // Bắt sự kiện chọn spinner, sau khi bắt được nó sẽ
        // Update lại cái textview hiển thị bên trong và lưu lại phương tiện đã chọn
        vh.spTravelMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int which, long id) {
                // Stores the mode on the destination the row holds now, not at bind time: a
                // recycled row's old listener can fire when the next bind sets the spinner.
                String shortMode = vh.spTravelMode.getSelectedItem().toString();
                vh.updateSpinnerAdapter(shortMode);
                if (vh.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mData.get(vh.getAdapterPosition()).setMode(vh.getModeId(shortMode));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Sự kiện bắt dùng để kéo và sắp xếp vị trí của phần tử mới thêm vào
        vh.ivDrag.setOnTouchListener((View view, MotionEvent motionEvent) -> {
            // Drag starts on touch-down of the handle, with no long press; setItemTouchHelper must
            // have been called first.
            if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                mItemTouchHelper.startDrag(holder);
            }

            // Consumes the touch so the handle does not also trigger the row.
            return true;
        });

        // Nếu tác động vào nút xoá thì sẽ xoá đi
        vh.ivDelete.setOnClickListener(view -> {
            if (mData != null && mData.size() > 0) {
                // Nếu vẫn còn tồn tại biến mData trong danh sách này,
                // Tiến hành xoá đi bằng cách lấy trực tiếp vị trí
                // Của phần tử viewHolder đang được tự adapter đó bắt được để xoá
                vh.clearProduct();
                mData.remove(position);
            }
            // Xoá trong data xong thì tiến hành xoá trên adapter này
            notifyItemRemoved(position);
            // Cập nhật lại vị trí vừa xoá đi
            notifyItemChanged(position);

            // Cập nhật lại những phần tử còn lại, bắt đầu từ phần tử trước vị trí vừa xoá
            if (mData.size() > 0) {
                // Starts one row before the removed one so that row rebinds (it may now be last
                // and hide its travel mode), and the counters after it renumber.
                notifyItemRangeChanged(position-1, mData.size() + 1);
            }

            // Ẩn view của phần tử vừa xoá
            vh.itemView.setVisibility(View.GONE);

            // Ngay sau khi thực hiện xong việc xoá. Tiến hành gửi lại mảng data
            // Cho Presenter đang quản lý mảng đó, để cập nhật lại và tạo lại chỉ dẫn đường đi
            createTripActivityPresenter.setUpTripDirections(mData, position, -1);
        });

        // Bắt sự kiện tác động lên nút hiện danh sách Product tour
        vh.btEditProduct.setOnClickListener(view -> {
            if (mCallBack != null) {
                this.viewHolder = vh;
                // Saved so the result of the product editor can be matched to this row.
                updatedViewHolderPosition = vh.getAdapterPosition();
                mCallBack.onEditProductClicked(data.getId(), position, vh.mProductList);
            }
            // Không làm gì khi chưa có interface bên ngoài implement nó
        });

        // Nếu phần tử của adapter đó vẫn còn lưu trong RAM mà giờ
        // Mình vẫn ẩn nó đi thì sẽ làm cho chưa hiện ra được
        // Nên mình lại show nó ra
        vh.itemView.setVisibility(View.VISIBLE);
    }

    public void addNewDestination(SearchPlace destination) {
        mData.add(destination);
        // Sau khi đã thêm vào trong mảng thì gửi mảng cho Presenter để tạo lại chỉ dẫn đường đi
        createTripActivityPresenter.setUpTripDirections(mData, -1, -1);
        // The previous last destination now has a next leg, so it rebinds to show its travel mode
        // picker.
        if (mData.size() > 1)
            notifyItemChanged(mData.size() - 2);
        // The new destination takes the add row's place, and the add row moves down one.
        notifyItemInserted(mData.size() - 1);
        notifyItemChanged(mData.size());
    }

    @Override
    public int getItemCount() {
        // One extra row for the trailing add button.
        return mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is type 2 (add); all others are type 1 (destination). These values must
        // match onCreateViewHolder.
        return position == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderViewTypeItem) {
            // Load data trước
            setupItemsViewHolder(holder, position); // load title, address, spinner, etc...

            if (mData.get(position).getHasProduct()) { // nếu có chứa Product trong đó
                ((ViewHolderViewTypeItem) holder).btEditProduct.setVisibility(View.VISIBLE);
                ((ViewHolderViewTypeItem) holder).rvProduct.setVisibility(View.VISIBLE);
                ((ViewHolderViewTypeItem) holder).updateRecyclerAdapter(mData.get(position).getmProductList());
            } else {
                ((ViewHolderViewTypeItem) holder).btEditProduct.setVisibility(View.GONE);
                ((ViewHolderViewTypeItem) holder).rvProduct.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderViewTypeAdd) {
            setupAddViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1: //ITEM
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_create_trip_direction, parent, false);
                holder = new ViewHolderViewTypeItem(itemView, mContext);
                break;
            case 2: //ADD
                View addView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_create_trip_add, parent, false);
                holder = new ViewHolderViewTypeAdd(addView, mContext);
                break;
        }
        // Null for any view type other than 1 or 2.
        return holder;

    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (initialMovePosition == -1) {
            // Only the first move of a drag records its start; later moves keep it until
            // updateItem resets it.
            initialMovePosition = fromPosition;
        }

        sourcePosition = fromPosition;
        targetPosition = toPosition;
        // Swap position
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void setDestination(ArrayList<SearchPlace> tempData) {
        // Keeps the caller's list rather than a copy, so later changes through this adapter show
        // up in it.
        this.mData = tempData;
        // Và phải refresh adapter của nó lên
        notifyDataSetChanged();
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.mItemTouchHelper = itemTouchHelper;
    }

    public void setOnCreateTripListener(OnCreateTripListener addClicked) {
        this.mCallBack = addClicked;
    }

    @Override
    public void updateItem() {
        // This method is called at the end of drag and drop
        // We reset all the values to the default ones
        if (sourcePosition != targetPosition && initialMovePosition != targetPosition) {
            // Here is new position to update
            notifyDataSetChanged();
            createTripActivityPresenter.setUpTripDirections(mData, initialMovePosition, targetPosition);
        }
        // Resets for the next drag; initialMovePosition must return to -1 so onItemMove records a
        // fresh start.
        sourcePosition = 0;
        targetPosition = 0;
        initialMovePosition = -1;
    }

    public void updateProductItem(ArrayList<InformationProduct> products, int position) {

        // Only does anything after an edit click has stored a destination row.
        if (this.viewHolder instanceof ViewHolderViewTypeItem) {
            ViewHolderViewTypeItem vh = (ViewHolderViewTypeItem) viewHolder;

            // A null or empty list leaves the cost and products unchanged.
            if (products != null && products.size() > 0) {

                double subCost = 0.0;
                for (int i = 0; i < products.size(); i++) {
                    // Prices are parsed as doubles, e.g. "120.5" and "79.5" give 200.0. A
                    // non-numeric price throws NumberFormatException.
                    subCost += Double.parseDouble(products.get(i).getPrice());
                }

                // update cost
                mData.get(position).setCost(subCost);
                mData.get(position).setmProductList(products);

                vh.updateRecyclerAdapter(products);

            }
        }

        // gán lại viewholder này lại để nó đi để chứa cho các viewholder về sau
        this.viewHolder = null;
    }

    public interface OnCreateTripListener {
        void onAddClicked();

        void onEditProductClicked(int destinationId, int position, List<InformationProduct> productList);
    }

}
