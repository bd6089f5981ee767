/*
 * Fills one list row from a Player and makes the row clickable. bind writes text fields through
 * the generated binding and through findViewById lookups, and it loads the flag and transfer icons
 * with ImageLoader. It then rebuilds the status strip by clearing it and adding one small
 * ImageView for each active status. Holders are reused across rows, so bind sets every view from
 * scratch each time, and each previous listener and icon set is replaced rather than added to.
 */
package ru.cydatra.android.presentation.view.player.adapters

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.databinding.MoonRowPlayerBinding
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.player.Player

import timber.log.Timber

/**
 * onClick receives the Player bound most recently to this holder, and it fires when the row
 * container is tapped.
 */
class PlayerViewHolder(
  private val binding: MoonRowPlayerBinding,
  private val commentMode: Int,
  private val onClick: (Player) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
  /**
   * Call this for each position the adapter shows. It only writes to views, so calling it twice
   * with the same player gives the same row.
   */
  fun bind(player: Player) {
    // The log text comes from Player's own toString.
    Timber.d("Bind player: $player")
    val context = itemView.context
    with(binding) {
      // Фон чередующийся
      val isEvenPosition = adapterPosition % 2 == 0
      // The colours are ARGB ints. Even positions (0, 2, 4…) get fully transparent, and odd
      // positions get black with alpha 0x0D, about 5% opacity, which gives alternating rows.
      rootContainer.setBackgroundColor(if (isEvenPosition) 0x00000000.toInt() else 0x0D000000.toInt())
      
      // Очищаем LinearLayout перед добавлением новых иконок
      linearLayoutStatuses.removeAllViews()

      // The safe call means that if the layout has no view with this id, the text is skipped with
      // no error. Fields reached through the binding, such as title and position, have no such
      // fallback.
      rootContainer.findViewById<TextView>(R.id.player_number)?.text = player.number.toString()
      title.text = player.name

      // The country is mapped to a drawable resource, which is then loaded into the flag image.
      ImageLoader.get().load(ObjectResourceMapper.getDrawable(player.country)).into(listImage)

      rootContainer.findViewById<TextView>(R.id.player_talent)?.text = player.talent.toString()
      position.text = player.position.toString()
      rootContainer.findViewById<TextView>(R.id.player_age)?.text = player.age.toString()
      
      // Форматирование реального уровня
      rootContainer.findViewById<TextView>(R.id.player_real_level)?.text = String.format("%.1f", player.realLevel)
      
      // Plain integers are written with toString. The level and rating values in between are
      // formatted to one decimal by String.format with the default locale, so 7.25 shows as "7.3",
      // or "7,3" in a comma locale.
      rootContainer.findViewById<TextView>(R.id.player_fiza)?.text = player.fiza.toString()
      rootContainer.findViewById<TextView>(R.id.player_form)?.text = player.form.toString()
      rootContainer.findViewById<TextView>(R.id.player_moral)?.text = player.moral.toString()
      
      // Форматирование текущего реального уровня
      rootContainer.findViewById<TextView>(R.id.player_current_real_level)?.text = String.format("%.1f", player.getCurrentRealLevel())
      
      rootContainer.findViewById<TextView>(R.id.player_games)?.text = player.games.toString()
      rootContainer.findViewById<TextView>(R.id.player_goals)?.text = player.goals.toString()
      
      // Форматирование средней оценки
      rootContainer.findViewById<TextView>(R.id.player_rating)?.text = String.format("%.1f", player.averageRating)
      
      rootContainer.findViewById<TextView>(R.id.player_yellow_cards)?.text = player.yellowCards.toString()
      rootContainer.findViewById<TextView>(R.id.player_red_cards)?.text = player.redCards.toString()

      // Загрузка иконки трансферного статуса напрямую через URL
      val transferStatusIcon = rootContainer.findViewById<ImageView>(R.id.player_transfer_status)
      // Codes 0 to 3 each pick their own image. Any other value, such as -1 or 7, falls through to
      // the last image.
      val transferStatusUrl = when (player.stat_transf) {
        0 -> "https://football-game.example/images/player/transfer0.png"
        1 -> "https://football-game.example/images/player/transfer1.png"
        2 -> "https://football-game.example/images/player/transfer2.png"
        3 -> "https://football-game.example/images/player/transfer3.png"
        else -> "https://football-game.example/images/player/transfer-1.png"
      }
      // The !! throws NullPointerException if the layout lacks the transfer status view, unlike
      // the safe calls used for the text fields.
      ImageLoader.get().load(transferStatusUrl).into(transferStatusIcon!!)

      // The comment view is hidden on every bind, whatever the player data.
      comment.visibility = View.GONE

      // Создаем иконки для отображения
      val iconSize = (12 * context.resources.displayMetrics.density).toInt()

      // Добавляем статус на национальную команду
      if (player.stat_nat_team == 1 || player.stat_nat_team == -1) {
        // Icons appear in the strip in the order they are added: national team, pension, injury,
        // pluses, minuses, disqualification, contract.
        val icon = ImageView(context)
        // iconSize is 12dp turned into pixels, so on a density of 3.0 each icon is 36×36 px. The
        // margins passed to setMargins are raw pixels and are not scaled.
        val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        layoutParams.setMargins(3, 0, 3, 0)
        icon.layoutParams = layoutParams
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader.get().load(R.drawable.gold_star).into(icon)
        icon.visibility = View.VISIBLE
        linearLayoutStatuses.addView(icon)
      }
      // Codes 1 or -1 give a gold star and 2 or -2 a silver one, so at most one star is shown. Any
      // other code shows no star.
      if (player.stat_nat_team == 2 || player.stat_nat_team == -2) {
        val icon = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        layoutParams.setMargins(3, 0, 3, 0)
        icon.layoutParams = layoutParams
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader.get().load(R.drawable.silver_star).into(icon)
        icon.visibility = View.VISIBLE
        linearLayoutStatuses.addView(icon)
      }

      // Добавляем статус пенсионера
      if (player.isStat_is_pension) {
        val icon = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        layoutParams.setMargins(3, 0, 3, 0)
        icon.layoutParams = layoutParams
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader.get().load(R.drawable.pens).into(icon)
        icon.visibility = View.VISIBLE
        linearLayoutStatuses.addView(icon)
      }

      // Добавляем статус травмы
      if (player.stat_travm != 0) {
        // Any non-zero value, negative ones included, shows the injury icon.
        val icon = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        layoutParams.setMargins(3, 0, 3, 0)
        icon.layoutParams = layoutParams
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader.get().load(R.drawable.injury).into(icon)
        icon.visibility = View.VISIBLE
        linearLayoutStatuses.addView(icon)
      }

      // Добавляем позитивные статусы
      player.statPlus?.forEach { _ ->
        val icon = ImageView(context)
        // One plus icon is added per list element, and the element itself is ignored. A null or
        // empty list adds nothing. These icons use 2 px side margins instead of 3.
        val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        layoutParams.setMargins(2, 0, 2, 0)
        icon.layoutParams = layoutParams
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader.get().load(R.drawable.plus).into(icon)
        icon.visibility = View.VISIBLE
        linearLayoutStatuses.addView(icon)
      }

      // Добавляем негативные статусы
      player.statMinus?.forEach { _ ->
        val icon = ImageView(context)
        // Like the plus icons, this adds one minus icon per element of statMinus and nothing when
        // the list is null.
        val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        layoutParams.setMargins(2, 0, 2, 0)
        icon.layoutParams = layoutParams
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader.get().load(R.drawable.minus).into(icon)
        icon.visibility = View.VISIBLE
        linearLayoutStatuses.addView(icon)
      }

      // Добавляем статус дисквалификации
      if (player.stat_is_diskv) {
        val icon = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        layoutParams.setMargins(3, 0, 3, 0)
        icon.layoutParams = layoutParams
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader.get().load(R.drawable.stop).into(icon)
        icon.visibility = View.VISIBLE
        linearLayoutStatuses.addView(icon)
      }

      // Добавляем статус контракта
      if (player.stat_is_contract) {
        // The contract icon uses the narrower 2 px margins, like the plus and minus icons.
        val icon = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        layoutParams.setMargins(2, 0, 2, 0)
        icon.layoutParams = layoutParams
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        ImageLoader.get().load(R.drawable.contract).into(icon)
        icon.visibility = View.VISIBLE
        linearLayoutStatuses.addView(icon)
      }

      // The listener is set again on every bind so that the lambda captures the current player and
      // not one from an earlier row.
      rootContainer.setOnClickListener {
        onClick(player)
      }
    }
  }
}
