/*
 * Loads one page of messages or notifications and wraps the outcome in a Result, so callers get
 * either a message list or the caught exception. Mode 2 fetches the user and team notifications
 * separately on the IO dispatcher, parses both into one list and sorts it. Modes 0 and 1 fetch raw
 * message text, then load teams and hand them to the message parser before parsing.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.MessageModelParser
import ru.cydatra.android.domain.modelparser.NotificationModelParser
import ru.cydatra.android.domain.repository.MessageRepository
import ru.cydatra.android.domain.repository.TeamRepository
import ru.cydatra.android.domain.usecase.LoadMessagesUseCase
import ru.cydatra.android.model.message.Message

class LoadMessagesUseCaseImpl @Inject constructor(
  private val messageRepository: MessageRepository,
  private val teamRepository: TeamRepository,
  private val messageModelParser: MessageModelParser,
  private val notificationModelParser: NotificationModelParser,
  private val dispatchers: AppDispatchers,
) : LoadMessagesUseCase {

  override suspend operator fun invoke(
    page: Int,
    mode: Int,
    language: String,
  ): Result<List<Message>> {
    return try {
      // Уведомления пользователя и команды (mode=2), новые сверху.
      if (mode == MODE_NOTIFICATIONS) {
        val notificationMessages = mutableListOf<Message>()
        val userNotifications = withContext(dispatchers.io) {
          messageRepository.getUserNotifications(page)
        }
        notificationMessages.addAll(notificationModelParser.parse(userNotifications))
        val teamNotifications = withContext(dispatchers.io) {
          messageRepository.getTeamNotifications(page)
        }
        notificationMessages.addAll(notificationModelParser.parse(teamNotifications))
        if (notificationMessages.isNotEmpty()) {
          // The comparator compares m1 against m2 with the arguments swapped, so the order is
          // descending. For example, dates 5 and 9 become 9, 5, and a null date counts as 0, so it
          // sorts last.
          notificationMessages.sortWith { m2, m1 -> (m1.date?.time ?: 0L).compareTo(m2.date?.time ?: 0L) }
        }
        return Result.success(notificationMessages)
      }

      // Сообщения (mode 0/1).
      val response = withContext(dispatchers.io) {
        when (mode) {
          // Mode 0 requests message type 1 and mode 1 requests type 2. Any other mode throws here,
          // and that exception ends up as a failure.
          MODE_PRIVATE -> messageRepository.getMessages(1, page)
          MODE_TEAM -> messageRepository.getMessages(2, page)
          else -> throw IllegalArgumentException()
        }
      }

      // If the raw response contains this marker text, an empty list is returned and teams are
      // never loaded.
      if (response.contains("У вас нет сообщений данного типа")) {
        return Result.success(ArrayList<Message>())
      }

      val teams = withContext(dispatchers.io) { teamRepository.getTeams() }
      // The teams are stored on the injected parser instance before parse is called.
      messageModelParser.teamsMap = teams

      Result.success(messageModelParser.parse(response))
    } catch (e: Exception) {
      // Exceptions from the repositories, the parsers or the unknown-mode check all become a
      // failed Result instead of propagating.
      Result.failure(e)
    }
  }
}

private const val MODE_PRIVATE = 0
private const val MODE_TEAM = 1
private const val MODE_NOTIFICATIONS = 2
